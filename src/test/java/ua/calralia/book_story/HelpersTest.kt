/*
 * Checks small helper classes under Robolectric by calling their invoke or run methods directly
 * and asserting on the returned value or side effect; in several of them a trailing int picks the
 * behaviour, as the paired calls with 0 and 1 show. The covered ground is file size and date
 * formatting, layout flags, hash and list utilities and URL opening. It also takes in coroutine
 * context folding, a multi-key comparator, scroll padding and drawer offset values, and handler
 * callback removal. Deferred UI actions on views, fragments and the process lifecycle come next,
 * followed by translation value access, a serializer descriptor and activity result delivery. The
 * file-level suppressions let the test reach internal members, and the opt-in allows the internal
 * serialization types used to build a serializer by hand.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package ua.calralia.book_story

import android.content.Intent
import android.content.IntentSender
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.autofill.AutofillId
import android.view.inputmethod.InputMethodManager
import android.view.translation.TranslationRequestValue
import android.view.translation.TranslationResponseValue
import android.view.translation.ViewTranslationRequest
import android.view.translation.ViewTranslationResponse
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import app.compose.wrappers.ByteSizeProvider
import app.compose.wrappers.FileInfoProvider
import app.compose.wrappers.KbSizeProvider
import app.compose.wrappers.LayoutValueProvider
import app.compose.wrappers.SizeFormatter
import app.coroutines.ContextFolder
import app.drawer.DrawerOffsetFunction
import app.profile.BackgroundTask
import app.util.Utils
import app.util.concatFormatted
import app.util.removeFromEnd
import coroutines.handler.HandlerCallbackDisposable
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.android.HandlerContext
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import androidx.fragment.app.FragmentActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import serialization.descriptors.SerialDescriptorProvider
import sh.calvin.reorderable.AbsolutePixelPadding
import sh.calvin.reorderable.CollectionScrollPadding
import ua.calralia.book_story.domain.browse.display.BrowseLayout
import ua.calralia.book_story.domain.browse.file.SelectableFile
import ua.calralia.book_story.domain.file.CachedFile
import ui.deferred.UiActionRunnable
import util.compare.MultiKeyComparator
import view.translation.TranslationHelper
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

/** Size, date and layout values, helpers, and the library pieces kept in the tree. */
@RunWith(RobolectricTestRunner::class)
class HelpersTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun sizesDatesAndLayoutValues() {
        // 1,572,864 bytes is 1536 KB and 1.5 MB, so the chained conversions must print as 1.50 MB.
        val kb = ByteSizeProvider(0, 1_572_864).invoke() as Double
        val mb = KbSizeProvider(1_572_864, kb, 0).invoke() as Double
        assertEquals("1.50 MB", SizeFormatter(mb, kb, 1).invoke())
        // A value under one MB prints in whole kilobytes: 0.002 MB with 2.0 KB gives 2 KB.
        assertEquals("2 KB", SizeFormatter(0.002, 2.0, 0).invoke())
        assertEquals("0 KB", SizeFormatter(KbSizeProvider(0, 5.0, 0).invoke() as Double, 5.0, 1).invoke())
        // A negative byte count with selector 1 yields 0.0 rather than a negative size.
        assertEquals(0.0, ByteSizeProvider(1, -1).invoke())
        // A fixed modification time keeps the expected date independent of when the test runs.
        val file = SelectableFile(CachedFile(File(app.cacheDir, "f.txt").apply { writeText("x"); setLastModified(86_400_000L * 365) }), false)
        // Selector 0 formats the modification date as dd MMM yyyy in the default locale; selector
        // 1 returns the path.
        assertEquals(SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(file.entry.lastModified), FileInfoProvider(file, 0).invoke())
        assertEquals(file.entry.path, FileInfoProvider(file, 1).invoke())
        // With the same other arguments the flag is true for the list layout and false for the
        // grid.
        assertEquals(true, LayoutValueProvider(BrowseLayout.LIST, false, true).invoke())
        assertEquals(false, LayoutValueProvider(BrowseLayout.GRID, false, true).invoke())
    }

    @Test
    fun utilsAndCommonUtils() {
        // 186 is (5 + 1) * 31, the same step the float variant applies to the float's hash code on
        // the next line.
        assertEquals(186, Utils.hashStepInt(5, 1, 31))
        assertEquals((2.5f.hashCode() + 1) * 31, Utils.hashStepFloat(2.5f, 1, 31))
        // Only the opening bracket and the separator are added; no closing bracket is expected.
        assertEquals("(3, 4", concatFormatted(3, 4, "(", ", "))
        val list = arrayListOf("a", "b", "c")
        // Positions count from 1 at the end: removing 1 from [a, b, c] takes c, so afterwards 2
        // from the end of [a, b] is a.
        assertEquals("c", removeFromEnd(1, list))
        assertEquals("a", Utils.getFromEnd(2, list))
        // Robolectric records started activities instead of launching them, so the view intent can
        // be read back.
        Utils.openUrl(app, "https://example.org/")
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun contextFolderComparatorAndPadding() {
        // Selector 0 joins two string forms with a comma and a space.
        assertEquals("CoroutineName(a), CoroutineName(b)", ContextFolder(0).invoke("CoroutineName(a)", CoroutineName("b")))
        val context = Dispatchers.Default + CoroutineName("x")
        // Selector 1 adds the name to the context: the new CoroutineName replaces x while the
        // dispatcher and job stay.
        assertEquals(context + CoroutineName("y"), ContextFolder(1).invoke(context, CoroutineName("y")))
        // Combined context equality ignores element order, so name plus dispatcher matches either
        // way round.
        assertEquals(CoroutineName("y") + Dispatchers.Default, ContextFolder(1).invoke(Dispatchers.Default, CoroutineName("y")))
        val job = Job()
        assertEquals(job + CoroutineName("y"), ContextFolder(1).invoke(job + CoroutineName("x"), CoroutineName("y")))
        assertEquals(job + CoroutineName("y") + Dispatchers.Default, ContextFolder(1).invoke(context + job, CoroutineName("y")))
        // Selector 1 orders strings longest first; selector 2 orders the pairs as listed in the
        // next expectation.
        assertEquals(listOf("ccc", "bb", "a"), listOf("a", "ccc", "bb").sortedWith(MultiKeyComparator(1)))
        assertEquals(listOf(2 to 3, 0 to 2, 1 to 5), listOf(1 to 5, 2 to 3, 0 to 2).sortedWith(MultiKeyComparator(2)))
        val padding = AbsolutePixelPadding(1f, 2f, 3f, 4f)
        // With padding 1, 2, 3, 4, vertical with reverse takes the last two values swapped (4, 3),
        // and horizontal without reverse takes the first two (1, 2).
        assertEquals(CollectionScrollPadding(4f, 3f), CollectionScrollPadding.fromAbsolutePixelPadding(Orientation.Vertical, padding, true))
        assertEquals(CollectionScrollPadding(1f, 2f), CollectionScrollPadding.fromAbsolutePixelPadding(Orientation.Horizontal, padding, false))
        // Equal padding values must give equal hash codes.
        assertEquals(padding.hashCode(), AbsolutePixelPadding(1f, 2f, 3f, 4f).hashCode())
        val density = Density(2f)
        // At density 2 the same input gives -140 left to right and 140 right to left.
        assertEquals(-140, DrawerOffsetFunction(LayoutDirection.Ltr, density, 0).invoke(100))
        assertEquals(140, DrawerOffsetFunction(LayoutDirection.Rtl, density, 1).invoke(100))
    }

    @Test
    fun handlersAndDeferredActions() {
        // Robolectric's main looper runs posted work only when idled, so disposing before idle can
        // still cancel a post.
        val handler = Handler(Looper.getMainLooper())
        val ran = mutableListOf<String>()
        val first = Runnable { ran += "first" }
        handler.post(first)
        handler.post { ran += "second" }
        // Disposing removes only the first runnable from the handler, so after idling only second
        // has run.
        HandlerCallbackDisposable(HandlerContext(handler, null), first).dispose()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("second"), ran)

        UiActionRunnable(2, View(app)).run()
        val fragments = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().supportFragmentManager
        UiActionRunnable(3, fragments).run()
        fragments.addOnBackStackChangedListener {}
        // Once a back stack listener is registered, the same action is expected to fail with a
        // ClassCastException.
        assertThrows(ClassCastException::class.java) { UiActionRunnable(3, fragments).run() }
        // The input method shadow must report the keyboard shown after the actions above.
        assertTrue(shadowOf(app.getSystemService(InputMethodManager::class.java)).isSoftInputVisible)

        val owner = ProcessLifecycleOwner.get()
        val events = mutableListOf<Lifecycle.Event>()
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event -> events += event })
        // Selector 5 drives the process lifecycle down to CREATED, so the last event the observer
        // sees is ON_STOP.
        UiActionRunnable(5, owner).run()
        assertEquals(Lifecycle.Event.ON_STOP, events.last())
        assertEquals(Lifecycle.State.CREATED, owner.lifecycle.currentState)
    }

    @Test
    fun translationDescriptorAndDeferredResult() {
        // Request and response share one autofill id, and both values live under the android:text
        // key.
        val request = ViewTranslationRequest.Builder(AutofillId(1))
        TranslationHelper.setTranslationText(request, TranslationRequestValue.forText("hi"))
        assertEquals("hi", request.build().getValue("android:text").text)
        val response = ViewTranslationResponse.Builder(AutofillId(1))
            .setValue("android:text", TranslationResponseValue.Builder(0).setText("hola").build()).build()
        assertEquals("hola", TranslationHelper.getTranslatedText(response).text)

        // The descriptor is given this serializer and two elements, which lets the provider reach
        // childSerializers through it.
        val generated = object : GeneratedSerializer<Any> {
            override val descriptor = PluginGeneratedSerialDescriptor("T", this, 2)
            override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), Int.serializer())
            override fun serialize(encoder: Encoder, value: Any) = error("unused")
            override fun deserialize(decoder: Decoder): Any = error("unused")
        }
        // Selector 0 returns the descriptor's child serializers, here String then Int.
        assertArrayEquals(generated.childSerializers(), SerialDescriptorProvider(generated.descriptor, 0).invoke() as Array<*>)

        var requestCode = 0
        // Launching only records the request code the registry hands out; that code is needed to
        // deliver a result afterwards.
        val registry = object : ActivityResultRegistry() {
            override fun <I, O> onLaunch(code: Int, contract: ActivityResultContract<I, O>, input: I, options: ActivityOptionsCompat?) {
                requestCode = code
            }
        }
        val results = mutableListOf<ActivityResult>()
        registry.register("sender", ActivityResultContracts.StartIntentSenderForResult()) { results += it }
            .launch(androidx.activity.result.IntentSenderRequest.Builder(android.app.PendingIntent.getActivity(app, 0, Intent(), android.app.PendingIntent.FLAG_IMMUTABLE)).build())
        // Runs after launch so requestCode is already set; with a send failure it must deliver a
        // cancelled result, and single() also checks it arrives once.
        BackgroundTask(registry, requestCode, IntentSender.SendIntentException("failed"), 1).run()
        assertEquals(android.app.Activity.RESULT_CANCELED, results.single().resultCode)
    }
}
