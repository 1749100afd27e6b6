/*
 * Renders a fixed membership agreement as one vertically scrolling column of hard-coded text, with
 * nothing loaded or computed at runtime. The class keeps a caller-supplied ScrollState and theme
 * colors. Its invoke operator is the composable entry point and takes the scaffold's
 * PaddingValues. Headings, paragraphs, bullets and a badge row come from helper composables called
 * in a fixed order. Spacers set the rhythm: 16dp between sections and 8dp between numbered
 * clauses.
 */
package app.vip.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors
import app.vip.ui.AgreementSectionContent as AgreementParagraph

// Scrollable body of the VIP membership agreement, laid out inside the screen's scaffold padding.
class VipAgreementContent(
    private val scrollState: ScrollState,
    private val colors: AppThemeColors
) {
    /**
     * Because invoke is an operator, an instance is called like a function, as content(padding),
     * from composable code. Scroll position lives in the injected ScrollState, which the caller
     * owns, so this class holds no state of its own.
     */
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // Modifier order matters. Both paddings come before verticalScroll, so they stay fixed
        // around the viewport while the text scrolls inside it. Moving verticalScroll earlier
        // would make the padding scroll with the content. The two paddings add up: a 24dp scaffold
        // start inset plus 16dp puts text 40dp from the edge.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(horizontal = 16.dp)
                .verticalScroll(scrollState)
        ) {
            // This spacer sits inside the scrolling column, so it scrolls away with the title
            // rather than staying pinned.
            Spacer(Modifier.height(16.dp))
            Text(
                "星桥VIP会员服务协议",
                color = colors.textPrimary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(Modifier.height(6.dp))
            // Both metadata lines use the primary text color at 55% alpha and 12sp, so they read
            // as secondary to the 18sp bold title.
            Text(
                "更新日期：2026年6月10日",
                color = colors.textPrimary.copy(alpha = 0.55f),
                fontSize = 12.sp
            )
            // No spacer separates the two metadata lines, so they stack tightly as one block.
            Text(
                "生效日期：2026年6月10日",
                color = colors.textPrimary.copy(alpha = 0.55f),
                fontSize = 12.sp
            )
            Spacer(Modifier.height(12.dp))
            // The divider takes its color from MaterialTheme's outline at 12% alpha, not from
            // AppThemeColors, so it follows the Material scheme while the text follows the
            // injected colors.
            HorizontalDivider(color = MaterialTheme.colorScheme.outline.copy(alpha = 0.12f))
            Spacer(Modifier.height(12.dp))

            // Every section follows the same pattern: a title, its clauses separated by 8dp
            // spacers, then a closing 16dp spacer.
            AgreementSectionTitle("一、总则")
            // AgreementParagraph is an import alias for AgreementSectionContent, so each of these
            // calls goes to that composable.
            AgreementParagraph("本协议是您（以下称'用户'）与星桥平台（以下称'平台'）之间关于VIP会员服务的法律协议。在使用VIP会员服务前，请您仔细阅读本协议的全部内容。一旦您开通VIP会员服务，即表示您已充分阅读、理解并同意接受本协议的全部内容。")
            Spacer(Modifier.height(16.dp))

            AgreementSectionTitle("二、VIP会员服务说明")
            AgreementParagraph("2.1 星桥VIP会员分为三个等级：")
            // The three badge labels match the three bullets below in order, so a tier change must
            // edit both places.
            VipBadgeRow(listOf("V1 小酌", "V2 微醺", "V3 尽欢"))
            AgreementBulletItem("V1 小酌：入门级会员，享受基础增值权益")
            AgreementBulletItem("V2 微醺：进阶级会员，享受更多社交特权")
            AgreementBulletItem("V3 尽欢：高阶会员，享受更高等级增值权益")
            // This 8dp gap separates the bullet list from clause 2.2, the same spacing used
            // between clauses.
            Spacer(Modifier.height(8.dp))
            AgreementParagraph("2.2 各等级会员可享有的具体权益以会员中心页面展示为准，包括但不限于：L3密友上限提升、密语群创建数量、每月酒局次数、附近优先展示、消息撤回时限延长、收藏上限提升、'谁看过我'功能、个性装扮、媒体保存等。")
            Spacer(Modifier.height(8.dp))
            AgreementParagraph("2.3 平台有权根据业务发展对会员权益内容进行调整，调整后的内容将在会员中心页面进行公示。")
            Spacer(Modifier.height(16.dp))

            AgreementSectionTitle("三、开通与续费")
            // Clause wording is written as inline string literals, so any text change means
            // editing these calls directly.
            AgreementParagraph("3.1 用户可通过平台提供的支付方式开通VIP会员服务，具体套餐类型、价格、有效期和支付渠道以开通页面实时展示为准。")
            Spacer(Modifier.height(8.dp))
            AgreementParagraph("3.2 VIP会员服务的有效期自开通之日起计算，到期后如未续费，会员权益将自动失效，用户将恢复为普通用户身份。")
            Spacer(Modifier.height(8.dp))
            AgreementParagraph("3.3 续费时，新购买的服务时长将在当前有效期基础上叠加。")
            Spacer(Modifier.height(8.dp))
            AgreementParagraph("3.4 升级会员等级时，剩余时长将按比例折算至新等级。")
            Spacer(Modifier.height(8.dp))
            AgreementParagraph("3.5 用户可在购买或续费页面自愿勾选自动续费。勾选后，平台将在当前会员有效期届满前按所选套餐周期和价格发起续费扣款；用户可关闭后续自动续费，关闭后不再自动扣下一期费用，但不影响已购买且仍在有效期内的 VIP 权益。")
            Spacer(Modifier.height(16.dp))

            AgreementSectionTitle("四、费用与退款")
            AgreementParagraph("4.1 VIP会员服务的价格以开通页面展示的实时价格为准。")
            Spacer(Modifier.height(8.dp))
            AgreementParagraph("4.2 会员服务属于虚拟服务。用户端不提供主动退款、主动取消当前 VIP 有效期或提前终止会员服务的入口；已购买的会员服务将在对应有效期内持续生效。关闭自动续费仅停止未来周期扣费，不视为取消当前会员服务或退款申请。")
            Spacer(Modifier.height(8.dp))
            AgreementParagraph("4.3 如遇重复扣费、支付异常、会员未到账或消费投诉，请保存支付凭证并联系 support@xingqiao.example。平台将由运营人员进行人工核验，并按法律法规、平台规则及支付渠道规则处理；退款或补偿完成后，相关 VIP 权益可能同步调整。")
            Spacer(Modifier.height(8.dp))
            AgreementParagraph("4.4 平台不定期推出的优惠活动，具体规则以活动页面说明为准。")
            Spacer(Modifier.height(16.dp))

            AgreementSectionTitle("五、用户行为规范")
            AgreementParagraph("5.1 用户应遵守国家法律法规及平台相关规定，不得利用会员权益从事违法违规活动。")
            Spacer(Modifier.height(8.dp))
            AgreementParagraph("5.2 用户不得将VIP会员账号转让、出借或与他人共享。")
            Spacer(Modifier.height(8.dp))
            AgreementParagraph("5.3 用户不得通过技术手段或其他方式破解、绕过会员权益限制。")
            Spacer(Modifier.height(8.dp))
            AgreementParagraph("5.4 如用户违反上述规定，平台有权根据违规情况暂停或终止其会员服务，并按法律法规、平台规则及支付渠道规则处理相关费用。")
            Spacer(Modifier.height(16.dp))

            AgreementSectionTitle("六、隐私保护")
            AgreementParagraph("6.1 平台重视用户隐私保护，会员相关信息的收集、使用和保护适用《星桥隐私政策》。")
            Spacer(Modifier.height(8.dp))
            AgreementParagraph("6.2 '谁看过我'等功能涉及的访问记录，平台将严格按照隐私政策进行管理。")
            Spacer(Modifier.height(16.dp))

            AgreementSectionTitle("七、免责声明")
            AgreementParagraph("7.1 因不可抗力、系统维护升级等原因导致会员服务暂时中断的，平台不承担责任，但将尽快恢复服务。")
            Spacer(Modifier.height(8.dp))
            AgreementParagraph("7.2 平台对用户使用会员权益产生的社交互动结果不承担任何担保责任。")
            Spacer(Modifier.height(16.dp))

            AgreementSectionTitle("八、协议变更")
            AgreementParagraph("8.1 平台有权根据法律法规变化、支付渠道要求或业务调整修改本协议内容，修改后的协议将在平台内公示。")
            Spacer(Modifier.height(8.dp))
            AgreementParagraph("8.2 如用户不同意修改后的协议，可选择停止使用VIP会员服务。继续使用即视为同意修改后的协议。")
            Spacer(Modifier.height(16.dp))

            AgreementSectionTitle("九、其他")
            AgreementParagraph("9.1 本协议的解释和执行适用中华人民共和国法律。")
            Spacer(Modifier.height(8.dp))
            AgreementParagraph("9.2 因本协议引起的纠纷，双方应友好协商解决；协商不成的，提交平台所在地有管辖权的人民法院诉讼解决。")
            Spacer(Modifier.height(8.dp))
            AgreementParagraph("9.3 本协议中未尽事宜，按照国家相关法律法规执行。")
            // The trailing spacer is twice the section gap, leaving extra room below the final
            // clause when scrolled to the end.
            Spacer(Modifier.height(32.dp))
        }
    }
}
