/*
 * Shows a full-screen consent page with a title, a scrollable block of agreement text, a line with
 * two tappable links, and cancel and agree buttons. Each link phrase in that line carries a URL
 * annotation. A tap offset is matched against those annotations, and the matching URL is opened
 * through Utils.openUrl. The buttons only forward to the caller's callbacks, so the screen keeps
 * no state beyond its scroll position and remembered click handler.
 */
package ua.calralia.book_story.ui.start

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.util.Utils

@Composable
fun UserAgreement(
    onCancel: () -> Unit,
    onAgree: () -> Unit
) {
    // The context is read here in composable scope because composition locals cannot be read
    // inside the plain click handler.
    val context = LocalContext.current
    // Padding comes before background, so the 40dp bands above and below are left unpainted.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(vertical = 40.dp)
            .background(Color.Black),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.size(50.dp))

        Text(
            text = "隐私政策和用户协议",
            modifier = Modifier.padding(bottom = 24.dp),
            color = Color.White,
            style = MaterialTheme.typography.headlineMedium,
        )

        // weight(1f) gives this text all the height left after the fixed items. verticalScroll
        // then lets long text scroll inside that space instead of pushing the buttons off screen.
        Text(
            text = """
                欢迎使用本应用。在使用前，请仔细阅读以下条款：

                1.我们会申请定位权限，以实现为您记录数据和提供数据分析等服务。
                2.在您使用本应用或应用在后台运行时我们会收集您的设备型号、软件系统版本、软件安装列表、Mac地址、BSSID唯一设备标识符(IMEI、IMSI、ICCID、IP、OAID、AndroidID、IDFA)、IP、设备序列号、蓝牙地址用于标识唯一用户数据统计及信息推送。
                3.存储空间:当您使用黄历、阅读等功能时，我们需要申请存储权限，以通过写入本地缓存的方式存储应用的相关数据以保证您的信息不会丢失，并降低流量消耗。
                4.我们收集您的用户搜索、浏览记录使用习惯等个人信息，用于定向推送或厂告精准营销;并依据花蝴蝶日历(第三方)的浏览搜索、购买记录等信息，向您提供个性化推荐服务。
                5.如果您同意请点击“同意”按钮以接受我们的服务。
            """.trimIndent(),
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            color = Color.White,
            style = MaterialTheme.typography.bodyMedium
        )

        Spacer(Modifier.size(16.dp))

        val annotatedString = buildAnnotatedString {
            append("请阅读 ")

            // Each pushStringAnnotation and pop pair brackets only the linked phrase, so only taps
            // on those characters carry a tag.
            pushStringAnnotation(tag = "TERMS", annotation = "https://agreement.example/bb/terms.html")
            withStyle(
                style = SpanStyle(color = MaterialTheme.colorScheme.primary, textDecoration = TextDecoration.Underline)
            ) {
                append("用户协议")
            }
            // Without this pop, the following " 和 " and the second link would also carry the TERMS
            // annotation.
            pop()

            append(" 和 ")

            pushStringAnnotation(tag = "PRIVACY", annotation = "https://agreement.example/aa/privacy.html")
            withStyle(
                style = SpanStyle(color = MaterialTheme.colorScheme.primary, textDecoration = TextDecoration.Underline)
            ) {
                append("隐私政策")
            }
            pop()
        }

        // AnnotatedString compares by content, so this handler is reused across recompositions
        // while the text and context stay the same.
        val onClick = remember(annotatedString, context) {
            fun(offset: Int) {
                // A collapsed range returns the annotations covering that offset. The prefix
                // occupies offsets 0–3 and the first link 4–7, so a tap at 5 opens the TERMS URL,
                // while a tap at 2 finds nothing and does nothing.
                annotatedString.getStringAnnotations(offset, offset).firstOrNull()?.let {
                    Utils.openUrl(context, it.item)
                }
            }
        }

        ClickableText(
            text = annotatedString,
            modifier = Modifier
                .padding(bottom = 24.dp),
            style = MaterialTheme.typography.bodyMedium.copy(color = Color.White),
            onClick = onClick
        )

        // SpaceBetween places cancel at the left edge and agree at the right.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The secondaryContainer color sets cancel apart from the default-colored agree
            // button.
            Button(
                onClick = onCancel,
                content = cancelButtonLambda,
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.secondaryContainer)
            )

            Button(
                onClick = onAgree,
                content = agreeButtonLambda
            )
        }

        Spacer(Modifier.size(80.dp))
    }
}

/**
 * The button contents are defined once at file level and passed in as the Button content slots.
 */
private val agreeButtonLambda: @Composable RowScope.() -> Unit = { Text(text = "同意") }
private val cancelButtonLambda: @Composable RowScope.() -> Unit = { Text(text = "取消") }
