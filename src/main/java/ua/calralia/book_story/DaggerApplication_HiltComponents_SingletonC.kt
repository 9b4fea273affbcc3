/*
 * Builds and wires the application's object graph for Hilt. It has a singleton component and
 * activity-retained, activity and view-model components, and each is made through a builder that
 * checks its required inputs before build. SingletonCImpl holds one lazily created, cached
 * provider for each repository, mapper and parser and for the Room Dao. Each provider resolves
 * through a SwitchingProvider that maps an integer id to one constructor call. ActivityCImpl gives
 * Hilt the view model class names and a ViewModelCBuilder, and each ViewModelCImpl builds view
 * models on demand, pulling the shared singletons through its parent SingletonCImpl.
 */
package ua.calralia.book_story

import android.app.Activity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.room.Room
import com.google.common.collect.ImmutableMap
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory
import dagger.internal.DoubleCheck
import dagger.internal.LazyClassKeyMap
import dagger.internal.Preconditions
import dagger.internal.Provider
import dagger.internal.SingleCheck
import org.commonmark.node.BlockQuote
import org.commonmark.node.FencedCodeBlock
import org.commonmark.node.Heading
import org.commonmark.node.HtmlBlock
import org.commonmark.node.IndentedCodeBlock
import org.commonmark.node.ThematicBreak
import org.commonmark.parser.Parser
import ua.calralia.book_story.data.local.data_store.DataStoreImpl
import ua.calralia.book_story.data.local.room.BookDao
import ua.calralia.book_story.data.local.room.BookDatabase
import ua.calralia.book_story.data.local.room.DatabaseHelper
import ua.calralia.book_story.data.mapper.book.BookMapperImpl
import ua.calralia.book_story.data.mapper.color_preset.ColorPresetMapperImpl
import ua.calralia.book_story.data.mapper.history.HistoryMapperImpl
import ua.calralia.book_story.data.parser.DocumentParser
import ua.calralia.book_story.data.parser.FileParserImpl
import ua.calralia.book_story.data.parser.MarkdownParser
import ua.calralia.book_story.data.parser.TextParserImpl
import ua.calralia.book_story.data.parser.epub.EpubFileParser
import ua.calralia.book_story.data.parser.epub.EpubTextParser
import ua.calralia.book_story.data.parser.fb2.Fb2FileParser
import ua.calralia.book_story.data.parser.html.HtmlFileParser
import ua.calralia.book_story.data.parser.html.HtmlTextParser
import ua.calralia.book_story.data.parser.json.JsonFileParser
import ua.calralia.book_story.data.parser.pdf.PdfFileParser
import ua.calralia.book_story.data.parser.pdf.PdfTextParser
import ua.calralia.book_story.data.parser.txt.JsonTextParser
import ua.calralia.book_story.data.parser.txt.TxtFileParser
import ua.calralia.book_story.data.parser.txt.TxtTextParser
import ua.calralia.book_story.data.parser.xml.XmlTextParser
import ua.calralia.book_story.data.repository.BookRepositoryImpl
import ua.calralia.book_story.data.repository.ColorPresetRepositoryImpl
import ua.calralia.book_story.data.repository.DataStoreRepositoryImpl
import ua.calralia.book_story.data.repository.FileSystemRepositoryImpl
import ua.calralia.book_story.data.repository.HistoryRepositoryImpl
import ua.calralia.book_story.data.repository.PermissionRepositoryImpl
import ua.calralia.book_story.domain.use_case.book.CanResetCover
import ua.calralia.book_story.domain.use_case.book.DeleteBooks
import ua.calralia.book_story.domain.use_case.book.GetBookById
import ua.calralia.book_story.domain.use_case.book.GetBooks
import ua.calralia.book_story.domain.use_case.book.GetBooksById
import ua.calralia.book_story.domain.use_case.book.GetText
import ua.calralia.book_story.domain.use_case.book.InsertBook
import ua.calralia.book_story.domain.use_case.book.ResetCoverImage
import ua.calralia.book_story.domain.use_case.book.UpdateBook
import ua.calralia.book_story.domain.use_case.book.UpdateCoverImageOfBook
import ua.calralia.book_story.domain.use_case.color_preset.DeleteColorPreset
import ua.calralia.book_story.domain.use_case.color_preset.GetColorPresets
import ua.calralia.book_story.domain.use_case.color_preset.ReorderColorPresets
import ua.calralia.book_story.domain.use_case.color_preset.SelectColorPreset
import ua.calralia.book_story.domain.use_case.color_preset.UpdateColorPreset
import ua.calralia.book_story.domain.use_case.data_store.ChangeLanguage
import ua.calralia.book_story.domain.use_case.data_store.GetAllSettings
import ua.calralia.book_story.domain.use_case.data_store.SetDatastore
import ua.calralia.book_story.domain.use_case.file_system.GetBookFromFile
import ua.calralia.book_story.domain.use_case.file_system.GetFiles
import ua.calralia.book_story.domain.use_case.history.DeleteHistory
import ua.calralia.book_story.domain.use_case.history.DeleteWholeHistory
import ua.calralia.book_story.domain.use_case.history.GetHistory
import ua.calralia.book_story.domain.use_case.history.GetLatestHistory
import ua.calralia.book_story.domain.use_case.history.InsertHistory
import ua.calralia.book_story.domain.use_case.permission.GrantPersistableUriPermission
import ua.calralia.book_story.domain.use_case.permission.ReleasePersistableUriPermission
import ua.calralia.book_story.ui.about.AboutModel
import ua.calralia.book_story.ui.book_info.BookInfoModel
import ua.calralia.book_story.ui.browse.BrowseModel
import ua.calralia.book_story.ui.history.HistoryModel
import ua.calralia.book_story.ui.library.LibraryModel
import ua.calralia.book_story.ui.main.Hilt_MainActivity
import ua.calralia.book_story.ui.main.MainModel
import ua.calralia.book_story.ui.reader.ReaderModel
import ua.calralia.book_story.ui.settings.SettingsModel
import java.io.File

/**
 * The unchecked-cast suppression covers the casts to T in both SwitchingProvider classes. Each
 * branch builds a concrete type, and the id a provider was created with decides which branch runs.
 * So an id paired with the wrong field type would fail only at the caller, not here.
 */
@Suppress("UNCHECKED_CAST")
internal class DaggerApplication_HiltComponents_SingletonC {
  /**
   * Collects the Activity for one activity-scoped component. It keeps references to the singleton
   * and retained components so the built ActivityCImpl can reach shared providers.
   */
  internal class ActivityCBuilder(
    val singletonComponent: SingletonCImpl,
    val retainedComponent: `DaggerApplication_HiltComponents_SingletonC$ActivityRetainedCImpl`
  ) : ActivityComponentBuilder {
    /**
     * Stays null until activity() is called, and build() refuses to run while it is null.
     */
    var activityImpl: Activity? = null

    override fun build(): ActivityComponent {
      // Preconditions.checkBuilderRequirement throws IllegalStateException when the value is null,
      // so calling build() before activity() fails here rather than producing a component with a
      // missing input.
      Preconditions.checkBuilderRequirement(this.activityImpl, Activity::class.java)
      return ActivityCImpl(singletonComponent, retainedComponent)
    }

    /**
     * Returns the same builder so calls can be chained, as in activity(a).build().
     */
    override fun activity(activity: Activity): ActivityComponentBuilder {
      this.activityImpl = activity
      return this
    }
  }

  /**
   * Activity-level component that gives Hilt's view model factory the set of known view model keys
   * and a way to create view-model components. It owns no providers of its own.
   */
  internal class ActivityCImpl(
    val singletonComponent: SingletonCImpl,
    val retainedComponent: `DaggerApplication_HiltComponents_SingletonC$ActivityRetainedCImpl`
  ) : Application_HiltComponents.ActivityC() {
    /**
     * Every call creates a fresh ViewModelCBuilder. Each view model therefore gets its own
     * ViewModelCImpl and SavedStateHandle, while still sharing the singleton providers through
     * singletonComponent.
     */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
        ViewModelCBuilder(singletonComponent, retainedComponent))

    /**
     * Keys are class names as strings, and LazyClassKeyMap turns a Class lookup into a string
     * lookup. The referenced classes therefore need not be loaded when the map is built.
     */
    override fun getViewModelKeys(): Map<Class<*>, Boolean> {
      // The expected size of 9 matches the nine puts below, which lets the builder allocate once.
      val builder = ImmutableMap.builderWithExpectedSize<String, Boolean>(9)
      // Every key maps to the same TRUE value, so the map's keys are what carry the information.
      val value = java.lang.Boolean.TRUE
      builder.put("ua.calralia.book_story.ui.about.AboutModel", value)
      builder.put("ua.calralia.book_story.ui.book_info.BookInfoModel", value)
      builder.put("ua.calralia.book_story.ui.browse.BrowseModel", value)
      builder.put("ua.calralia.book_story.ui.history.HistoryModel", value)
      builder.put("ua.calralia.book_story.ui.library.LibraryModel", value)
      builder.put("ua.calralia.book_story.ui.main.MainModel", value)
      // This Navigator key is the only entry that is not one of the eight models in
      // getHiltViewModelMap. It pairs with the single key of getHiltViewModelAssistedMap in
      // ViewModelCImpl.
      builder.put("ua.calralia.book_story.domain.navigator.Navigator", value)
      builder.put("ua.calralia.book_story.ui.reader.ReaderModel", value)
      builder.put("ua.calralia.book_story.ui.settings.SettingsModel", value)
      val map = builder.build()
      // Example: asking the result for AboutModel::class.java uses that class's name,
      // "ua.calralia.book_story.ui.about.AboutModel", to find TRUE. A class not listed returns
      // null.
      return LazyClassKeyMap.of(map)
    }

    /**
     * Returns a new builder each time, like getHiltInternalFactoryFactory, so no view-model
     * component state is shared between calls.
     */
    override fun getViewModelComponentBuilder(): ViewModelComponentBuilder =
        ViewModelCBuilder(singletonComponent, retainedComponent)
  }

  /**
   * Builder for the activity-retained component. Its only required input is the
   * SavedStateHandleHolder.
   */
  internal class ActivityRetainedCBuilder(
    val singletonComponent: SingletonCImpl
  ) : ActivityRetainedComponentBuilder {
    /**
     * Null until savedStateHandleHolder() is called. build() checks it and does not forward it to
     * the retained component.
     */
    var savedStateHandleHolder: SavedStateHandleHolder? = null

    override fun savedStateHandleHolder(savedStateHandleHolder: SavedStateHandleHolder):
        ActivityRetainedComponentBuilder {
      this.savedStateHandleHolder = savedStateHandleHolder
      return this
    }

    override fun build(): ActivityRetainedComponent {
      // Throws IllegalStateException if savedStateHandleHolder() was never called, so the required
      // input is enforced even though it is not stored in the result.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder::class.java)
      return `DaggerApplication_HiltComponents_SingletonC$ActivityRetainedCImpl`(singletonComponent)
    }
  }

  /**
   * The application-wide component. It owns every shared repository and parser, each built at most
   * once on first use, and it is the parent that all other components reach back into.
   */
  internal class SingletonCImpl(
    val applicationContextModule: ApplicationContextModule
  ) : Application_HiltComponents.SingletonC() {
    /**
     * Cached Dao provider. Its first get() also deletes the books folder and opens the Room
     * database.
     */
    val bookDaoProvider: Provider<BookDao>

    val bookMapperProvider: Provider<BookMapperImpl>

    val fileParserProvider: Provider<FileParserImpl>

    /**
     * One commonmark Parser for the whole application. markdownParser() wraps it in a new
     * MarkdownParser on each call.
     */
    val commonMarkParserProvider: Provider<Parser>

    /**
     * Needs markdownParser(), and so commonMarkParserProvider, at first get(). Building it
     * therefore also builds the commonmark Parser.
     */
    val textParserProvider: Provider<TextParserImpl>

    /**
     * Depends on the Dao, book mapper, file parser and text parser providers. The first get() here
     * triggers creation of all four unless they already exist.
     */
    val bookRepositoryProvider: Provider<BookRepositoryImpl>

    val historyMapperProvider: Provider<HistoryMapperImpl>

    val historyRepositoryProvider: Provider<HistoryRepositoryImpl>

    val fileSystemRepositoryProvider: Provider<FileSystemRepositoryImpl>

    val dataStoreRepositoryProvider: Provider<DataStoreRepositoryImpl>

    val colorPresetMapperProvider: Provider<ColorPresetMapperImpl>

    val colorPresetRepositoryProvider: Provider<ColorPresetRepositoryImpl>

    val permissionRepositoryProvider: Provider<PermissionRepositoryImpl>

    /**
     * Declared before init so it is already assigned when init passes it to each
     * SwitchingProvider. If it were declared after the init block, init would read it before
     * assignment and pass null.
     */
    val selfComponent: SingletonCImpl = this

    /**
     * No provider is called here, only stored. Creation order follows the first get() calls, not
     * the assignment order, so ids such as 0 for bookRepositoryProvider need not follow field
     * order.
     */
    init {
      // DoubleCheck caches the first result under a lock. Each singleton here is therefore built
      // at most once per SingletonCImpl, even when several threads call get() together.
      this.bookDaoProvider = DoubleCheck.provider(SwitchingProvider<BookDao>(selfComponent, 1))
      this.bookMapperProvider =
          DoubleCheck.provider(SwitchingProvider<BookMapperImpl>(selfComponent, 2))
      this.fileParserProvider =
          DoubleCheck.provider(SwitchingProvider<FileParserImpl>(selfComponent, 3))
      this.commonMarkParserProvider =
          DoubleCheck.provider(SwitchingProvider<Parser>(selfComponent, 5))
      this.textParserProvider = DoubleCheck.provider(SwitchingProvider<TextParserImpl>(selfComponent, 4))
      this.bookRepositoryProvider =
          DoubleCheck.provider(SwitchingProvider<BookRepositoryImpl>(selfComponent, 0))
      this.historyMapperProvider =
          DoubleCheck.provider(SwitchingProvider<HistoryMapperImpl>(selfComponent, 7))
      this.historyRepositoryProvider =
          DoubleCheck.provider(SwitchingProvider<HistoryRepositoryImpl>(selfComponent, 6))
      this.fileSystemRepositoryProvider =
          DoubleCheck.provider(SwitchingProvider<FileSystemRepositoryImpl>(selfComponent, 8))
      this.dataStoreRepositoryProvider =
          DoubleCheck.provider(SwitchingProvider<DataStoreRepositoryImpl>(selfComponent, 9))
      this.colorPresetMapperProvider =
          DoubleCheck.provider(SwitchingProvider<ColorPresetMapperImpl>(selfComponent, 11))
      this.colorPresetRepositoryProvider =
          DoubleCheck.provider(SwitchingProvider<ColorPresetRepositoryImpl>(selfComponent, 10))
      this.permissionRepositoryProvider =
          DoubleCheck.provider(SwitchingProvider<PermissionRepositoryImpl>(selfComponent, 12))
    }

    /**
     * Each call returns a new builder tied to this singleton component.
     */
    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder =
        ActivityRetainedCBuilder(selfComponent)

    /**
     * A new MarkdownParser on each call, always wrapping the one cached commonmark Parser.
     */
    fun markdownParser(): MarkdownParser = MarkdownParser(commonMarkParserProvider.get())

    /**
     * Dispatches on the integer id fixed at construction. Each id stands for exactly one type, and
     * the wrapping DoubleCheck makes each branch run at most once per component.
     */
    class SwitchingProvider<T>(
      val singletonComponent: SingletonCImpl,
      val id: Int
    ) : Provider<T> {
      // Dependencies are pulled from the other cached providers at call time. Example: get() with
      // id 0 calls bookDaoProvider (id 1), bookMapperProvider (id 2), fileParserProvider (id 3)
      // and textParserProvider (id 4), and the last of these reaches id 5 through
      // markdownParser().
      override fun `get`(): T {
        val result = id
        return when {
          // The Application is taken from applicationContextModule each time, so every branch that
          // needs a context gets the same application instance.
          result === 0 -> BookRepositoryImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.applicationContextModule), singletonComponent.bookDaoProvider.get(), singletonComponent.bookMapperProvider.get(), singletonComponent.fileParserProvider.get(), singletonComponent.textParserProvider.get()) as T
          result === 1 -> {
            val application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.applicationContextModule)
            // Delete the "books" folder in the app's files directory before opening the database
            val file = File(application.filesDir, "books")
            // This runs only when the Dao is first created, because bookDaoProvider caches. A
            // missing folder is simply skipped.
            if (file.exists()) {
              file.deleteRecursively()
            }
            // The three migrations are applied in order to move an older "book_db" schema forward.
            // Without a destructive fallback, Room fails to open a database whose version has no
            // path through these migrations.
            val database = Room.databaseBuilder(application, BookDatabase::class.java, "book_db")
                .addMigrations(DatabaseHelper.firstMigration, DatabaseHelper.secondMigration, DatabaseHelper.thirdMigration)
                .allowMainThreadQueries()
                .build()
            // The database object is not kept anywhere else. Only the Dao leaves this branch, so
            // callers reach the database solely through the Dao.
            val dao: BookDao? = database.dao
            (dao ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")) as T
          }
          result === 2 -> BookMapperImpl() as T
          // Each format parser is constructed once, inside the single cached FileParserImpl. Only
          // the PDF parser needs the application context.
          result === 3 -> FileParserImpl(TxtFileParser(), PdfFileParser(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.applicationContextModule)), EpubFileParser(), Fb2FileParser(), HtmlFileParser(), JsonFileParser()) as T
          // Six markdownParser() calls give six MarkdownParser objects that all share one
          // commonmark Parser. Epub, HTML and XML each get their own DocumentParser around their
          // MarkdownParser.
          result === 4 -> TextParserImpl(TxtTextParser(singletonComponent.markdownParser()), PdfTextParser(singletonComponent.markdownParser(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.applicationContextModule)), EpubTextParser(DocumentParser(singletonComponent.markdownParser())), HtmlTextParser(DocumentParser(singletonComponent.markdownParser())), XmlTextParser(DocumentParser(singletonComponent.markdownParser())), JsonTextParser(singletonComponent.markdownParser())) as T
          // Only the listed block types are enabled, so other block kinds are not parsed as blocks
          // by this Parser.
          result === 5 -> Parser.Builder().enabledBlockTypes(setOf(Heading::class.java, HtmlBlock::class.java, ThematicBreak::class.java, BlockQuote::class.java, FencedCodeBlock::class.java, IndentedCodeBlock::class.java, ThematicBreak::class.java)).build() as T
          // Shares the cached Dao with the book, file system and color preset repositories, so all
          // of them work on one database connection.
          result === 6 -> HistoryRepositoryImpl(singletonComponent.bookDaoProvider.get(), singletonComponent.historyMapperProvider.get()) as T
          result === 7 -> HistoryMapperImpl() as T
          result === 8 -> FileSystemRepositoryImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.applicationContextModule), singletonComponent.bookDaoProvider.get(), singletonComponent.fileParserProvider.get()) as T
          // The DataStoreImpl is built here and nowhere else, so only this repository holds it.
          result === 9 -> DataStoreRepositoryImpl(DataStoreImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.applicationContextModule))) as T
          result === 10 -> ColorPresetRepositoryImpl(singletonComponent.bookDaoProvider.get(), singletonComponent.colorPresetMapperProvider.get()) as T
          result === 11 -> ColorPresetMapperImpl() as T
          result === 12 -> PermissionRepositoryImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.applicationContextModule)) as T
          else -> throw AssertionError(id)
        }
      }
    }
  }

  /**
   * Builds one ViewModelCImpl. Both savedStateHandle and viewModelLifecycle must be set before
   * build().
   */
  internal class ViewModelCBuilder(
    val singletonComponent: SingletonCImpl,
    val retainedComponent: `DaggerApplication_HiltComponents_SingletonC$ActivityRetainedCImpl`
  ) : ViewModelComponentBuilder {
    /**
     * Per view model handle. It is passed to the built component and from there to MainModel.
     */
    var savedStateHandle: SavedStateHandle? = null

    var viewModelLifecycle: ViewModelLifecycle? = null

    override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder {
      this.savedStateHandle = handle
      return this
    }

    override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle):
        ViewModelComponentBuilder {
      this.viewModelLifecycle = viewModelLifecycle
      return this
    }

    /**
     * The two checks run in order, so a missing SavedStateHandle is reported before a missing
     * lifecycle.
     */
    override fun build(): ViewModelComponent {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle::class.java)
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle::class.java)
      // The check above has already rejected a null handle, so !! cannot throw here.
      return ViewModelCImpl(singletonComponent, retainedComponent, savedStateHandle!!)
    }
  }

  /**
   * One component per view model request. Its providers do not cache, apart from
   * viewModelMapProvider, so each get() builds a new model from the shared singleton repositories.
   */
  internal class ViewModelCImpl(
    val singletonComponent: SingletonCImpl,
    retainedComponent: `DaggerApplication_HiltComponents_SingletonC$ActivityRetainedCImpl`,
    val savedStateHandle: SavedStateHandle
  ) : Application_HiltComponents.ViewModelC() {
    val aboutModelProvider: Provider<AboutModel>

    val bookInfoModelProvider: Provider<BookInfoModel>

    val browseModelProvider: Provider<BrowseModel>

    val historyModelProvider: Provider<HistoryModel>

    val libraryModelProvider: Provider<LibraryModel>

    val mainModelProvider: Provider<MainModel>

    val readerModelProvider: Provider<ReaderModel>

    val settingsModelProvider: Provider<SettingsModel>

    val viewModelMapProvider: Provider<Any>

    /**
     * Every model provider is a plain SwitchingProvider, and each get() constructs a new instance.
     */
    init {
      this.aboutModelProvider = SwitchingProvider(this, 0)
      this.bookInfoModelProvider = SwitchingProvider(this, 1)
      this.browseModelProvider = SwitchingProvider(this, 2)
      this.historyModelProvider = SwitchingProvider(this, 3)
      this.libraryModelProvider = SwitchingProvider(this, 4)
      this.mainModelProvider = SwitchingProvider(this, 5)
      this.readerModelProvider = SwitchingProvider(this, 6)
      this.settingsModelProvider = SwitchingProvider(this, 7)
      // SingleCheck caches the first result without locking, so one value is reused for the life
      // of this component.
      this.viewModelMapProvider =
          SingleCheck.provider(SwitchingProvider<Any>(this, 8))
    }

    /**
     * Holds one entry, under the Navigator key that getViewModelKeys also lists. Its value is
     * created at most once per component because of SingleCheck.
     */
    override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> =
        LazyClassKeyMap.of(ImmutableMap.of("ua.calralia.book_story.domain.navigator.Navigator", viewModelMapProvider.get()))

    override fun getHiltViewModelMap(): Map<Class<*>, javax.inject.Provider<ViewModel>> {
      // Eight entries, one per model provider. The Navigator key is in the assisted map instead.
      val builder = ImmutableMap.builderWithExpectedSize<String, Any>(8)
      builder.put("ua.calralia.book_story.ui.about.AboutModel", aboutModelProvider)
      builder.put("ua.calralia.book_story.ui.book_info.BookInfoModel", bookInfoModelProvider)
      builder.put("ua.calralia.book_story.ui.browse.BrowseModel", browseModelProvider)
      builder.put("ua.calralia.book_story.ui.history.HistoryModel", historyModelProvider)
      builder.put("ua.calralia.book_story.ui.library.LibraryModel", libraryModelProvider)
      builder.put("ua.calralia.book_story.ui.main.MainModel", mainModelProvider)
      builder.put("ua.calralia.book_story.ui.reader.ReaderModel", readerModelProvider)
      builder.put("ua.calralia.book_story.ui.settings.SettingsModel", settingsModelProvider)
      val map = builder.build()
      // The builder stores providers as Any, so the cast restores the type Hilt expects. Each
      // value really is a model provider.
      return LazyClassKeyMap.of(map) as Map<Class<*>, javax.inject.Provider<ViewModel>>
    }

    /**
     * Maps ids 0 to 8 to view model construction. Unlike the singleton version, each call builds a
     * fresh object, while repositories come from the parent's cached providers.
     */
    class SwitchingProvider<T>(
      val viewModelComponent: ViewModelCImpl,
      val id: Int
    ) : Provider<T> {
      override fun `get`(): T {
        val result = id
        return when {
          result === 0 -> AboutModel() as T
          // Every bookRepositoryProvider.get() in this branch returns the same cached repository.
          // GetBookById, UpdateBook, CanResetCover and DeleteBooks therefore share one instance.
          result === 1 -> {
            val singletonComponent = viewModelComponent.singletonComponent
            val getBookById = GetBookById(singletonComponent.bookRepositoryProvider.get())
            val updateBook = UpdateBook(singletonComponent.bookRepositoryProvider.get())
            val canResetCover = CanResetCover(singletonComponent.bookRepositoryProvider.get())
            singletonComponent.bookRepositoryProvider.get()
            val updateCoverImageOfBook = UpdateCoverImageOfBook()
            singletonComponent.bookRepositoryProvider.get()
            val resetCoverImage = ResetCoverImage()
            // DeleteBooks takes both the book and history repositories, as in branch 4.
            val deleteBooks = DeleteBooks(singletonComponent.bookRepositoryProvider.get(), singletonComponent.historyRepositoryProvider.get())
            BookInfoModel(getBookById, updateBook, canResetCover, updateCoverImageOfBook, resetCoverImage, deleteBooks) as T
          }
          // GetFiles and GetBookFromFile share one FileSystemRepositoryImpl, and InsertBook writes
          // through the shared book repository.
          result === 2 -> BrowseModel(GetFiles(viewModelComponent.singletonComponent.fileSystemRepositoryProvider.get()), GetBookFromFile(viewModelComponent.singletonComponent.fileSystemRepositoryProvider.get()), InsertBook(viewModelComponent.singletonComponent.bookRepositoryProvider.get())) as T
          result === 3 -> HistoryModel(GetHistory(viewModelComponent.singletonComponent.historyRepositoryProvider.get()), GetBooksById(viewModelComponent.singletonComponent.bookRepositoryProvider.get()), InsertHistory(viewModelComponent.singletonComponent.historyRepositoryProvider.get()), DeleteHistory(viewModelComponent.singletonComponent.historyRepositoryProvider.get()), DeleteWholeHistory(viewModelComponent.singletonComponent.historyRepositoryProvider.get())) as T
          result === 4 -> LibraryModel(GetBooks(viewModelComponent.singletonComponent.bookRepositoryProvider.get()), DeleteBooks(viewModelComponent.singletonComponent.bookRepositoryProvider.get(), viewModelComponent.singletonComponent.historyRepositoryProvider.get()), UpdateBook(viewModelComponent.singletonComponent.bookRepositoryProvider.get())) as T
          // Only this model receives the component's SavedStateHandle. All three use cases share
          // the cached data store repository.
          result === 5 -> MainModel(viewModelComponent.savedStateHandle, SetDatastore(viewModelComponent.singletonComponent.dataStoreRepositoryProvider.get()), ChangeLanguage(viewModelComponent.singletonComponent.dataStoreRepositoryProvider.get()), GetAllSettings(viewModelComponent.singletonComponent.dataStoreRepositoryProvider.get())) as T
          // GetText goes through the book repository, which owns the cached text parser built by
          // branch 4 of the singleton provider.
          result === 6 -> ReaderModel(GetBookById(viewModelComponent.singletonComponent.bookRepositoryProvider.get()), UpdateBook(viewModelComponent.singletonComponent.bookRepositoryProvider.get()), GetText(viewModelComponent.singletonComponent.bookRepositoryProvider.get()), GetLatestHistory(viewModelComponent.singletonComponent.historyRepositoryProvider.get())) as T
          // Five color preset use cases share one repository, and the two permission use cases
          // share another.
          result === 7 -> SettingsModel(GetColorPresets(viewModelComponent.singletonComponent.colorPresetRepositoryProvider.get()), UpdateColorPreset(viewModelComponent.singletonComponent.colorPresetRepositoryProvider.get()), SelectColorPreset(viewModelComponent.singletonComponent.colorPresetRepositoryProvider.get()), ReorderColorPresets(viewModelComponent.singletonComponent.colorPresetRepositoryProvider.get()), DeleteColorPreset(viewModelComponent.singletonComponent.colorPresetRepositoryProvider.get()), GrantPersistableUriPermission(viewModelComponent.singletonComponent.permissionRepositoryProvider.get()), ReleasePersistableUriPermission(viewModelComponent.singletonComponent.permissionRepositoryProvider.get())) as T
          // Passes this provider to the constructed object, and viewModelMapProvider caches the
          // result.
          result === 8 -> `DaggerApplication_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider$1`(this) as T
          else -> throw AssertionError(id)
        }
      }
    }
  }
}
