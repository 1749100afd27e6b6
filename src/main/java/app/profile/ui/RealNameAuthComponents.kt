/*
 * Stateless Compose pieces for a real-name verification screen, plus color helpers that pick
 * colors from the current theme. Every composable takes AppThemeColors and gets its values and
 * callbacks from the caller, so the caller holds all form state and reacts to edits, toggles, taps
 * and IME actions. The color helpers all follow one decision order: dark theme first, then an
 * exact match of the theme primary against three fixed colors, and otherwise a color taken from
 * the theme itself. NoticeCard and IdCardMetaItem use these helpers, so a change to a helper also
 * changes how those two look.
 */
package app.profile.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors

/**
 * 实名认证页面共用子组件
 */

@Composable
internal fun FormCard(appColors: AppThemeColors, content: @Composable () -> Unit) {
    // The outer padding comes before background, so the margin stays outside the card; the clip
    // after the rounded background keeps children from drawing past the 16dp corners.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(bottom = 12.dp)
            .background(appColors.surface, RoundedCornerShape(16.dp))
            .clip(RoundedCornerShape(16.dp)),
        content = { content() }
    )
}

/**
 * The caller owns value and must write each onValueChange result back, or the field won't change.
 * The label has a fixed 72dp width, so fields line up across stacked rows.
 */
@Composable
internal fun FormInputRow(
    label: String,
    value: String,
    placeholder: String,
    onValueChange: (String) -> Unit,
    imeAction: ImeAction,
    keyboardType: KeyboardType,
    onImeAction: () -> Unit,
    appColors: AppThemeColors,
    supportingText: String? = null
) {
    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp)
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = label,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                color = appColors.textPrimary,
                modifier = Modifier.width(72.dp)
            )
            // The field takes the width left in the row through weight; transparent container and
            // indicator colors let it blend into the FormCard surface.
            TextField(
                value = value,
                onValueChange = onValueChange,
                placeholder = { Text(placeholder, fontSize = 14.sp, color = appColors.textSecondary.copy(alpha = 0.6f)) },
                singleLine = true,
                textStyle = TextStyle(fontSize = 14.sp),
                keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = imeAction),
                keyboardActions = KeyboardActions(
                    onNext = { onImeAction() },
                    onDone = { onImeAction() }
                ),
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    focusedTextColor = appColors.textPrimary,
                    unfocusedTextColor = appColors.textPrimary
                ),
                modifier = Modifier.weight(1f)
            )
        }
        // A null supportingText means no error line; any non-null value shows below the row in
        // statusError with its own 16dp inset.
        if (supportingText != null) {
            Text(supportingText, fontSize = 11.sp, color = appColors.statusError, modifier = Modifier.padding(horizontal = 16.dp, vertical = 2.dp))
        }
    }
}

/**
 * Only the 18dp circle toggles checked; tapping the text never calls onToggle. onUrlClick defaults
 * to a no-op, so link taps do nothing unless the caller passes a handler.
 */
@Composable
internal fun AgreementRow(
    checked: Boolean,
    onToggle: () -> Unit,
    appColors: AppThemeColors,
    onUrlClick: (String) -> Unit = {}
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.Top
    ) {
        // 自绘复选框（18x18 圆圈）
        Box(
            modifier = Modifier
                .padding(top = 1.dp)
                .size(18.dp)
                .background(
                    if (checked) appColors.primary else Color.Transparent,
                    CircleShape
                )
                .border(
                    1.5.dp,
                    if (checked) appColors.primary else appColors.textSecondary.copy(alpha = 0.45f),
                    CircleShape
                )
                .clickable(onClick = onToggle),
            contentAlignment = Alignment.Center
        ) {
            // The check mark appears only when checked; when unchecked the circle is just an
            // outline at 45% alpha on a transparent fill.
            if (checked) {
                Text(
                    "✓",
                    color = appColors.textOnPrimary,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
        Spacer(Modifier.width(8.dp))
        // 协议富文本（协议链接带 URL 注解）
        val agreementText = buildAnnotatedString {
            withStyle(SpanStyle(color = appColors.textSecondary, fontSize = 12.sp)) {
                append("我已阅读并同意 ")
            }
            // The annotation range opens here and closes at pop(), so only the link text carries
            // the tag. The value handed on is the key "service", not a URL.
            pushStringAnnotation(tag = "URL", annotation = "service")
            withStyle(SpanStyle(color = appColors.primary, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)) {
                append("《用户服务协议》")
            }
            pop()
            withStyle(SpanStyle(color = appColors.textSecondary, fontSize = 12.sp)) {
                append(" 及 ")
            }
            // Same pattern for the second link; its key is "privacy".
            pushStringAnnotation(tag = "URL", annotation = "privacy")
            withStyle(SpanStyle(color = appColors.primary, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)) {
                append("《隐私政策》")
            }
            pop()
            withStyle(SpanStyle(color = appColors.textSecondary, fontSize = 12.sp)) {
                append("，授权示例应用进行实名核验")
            }
        }
        // onClick gives a character offset, and a query with start and end both at that offset
        // returns only annotations that cover that character. For example, a tap inside 《隐私政策》
        // passes "privacy" to onUrlClick; a tap on plain text gives an empty list, so firstOrNull
        // is null and nothing is called.
        ClickableText(
            text = agreementText,
            style = TextStyle(lineHeight = 18.sp),
            onClick = { offset ->
                agreementText.getStringAnnotations("URL", start = offset, end = offset)
                    .firstOrNull()
                    ?.let { onUrlClick(it.item) }
            }
        )
    }
}

/**
 * enabled fades both gradient stops to 40% alpha and turns off the click. loading only swaps the
 * label for a spinner, so clicks still depend on enabled alone. A 25dp radius on a 50dp height
 * gives fully rounded ends.
 */
@Composable
internal fun PrimaryButton(
    text: String,
    enabled: Boolean,
    loading: Boolean,
    onClick: () -> Unit,
    appColors: AppThemeColors
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .height(50.dp)
            .background(
                Brush.linearGradient(
                    if (enabled) listOf(appColors.primary, appColors.primaryVariant)
                    else listOf(appColors.primary.copy(alpha = 0.4f), appColors.primaryVariant.copy(alpha = 0.4f))
                ),
                RoundedCornerShape(25.dp)
            )
            .then(
                if (appColors.isDark && enabled)
                    Modifier.border(1.dp, appColors.secondary.copy(alpha = 0.35f), RoundedCornerShape(25.dp))
                else Modifier
            )
            .clickable(enabled = enabled) { onClick() },
        contentAlignment = Alignment.Center
    ) {
        // The spinner is 24dp, so it fits inside the 50dp button without changing its height.
        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = appColors.textOnPrimary,
                strokeWidth = 2.dp
            )
        } else {
            Text(
                text,
                color = appColors.textOnPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 0.5.sp
            )
        }
    }
}

/**
 * The tint is slightly weaker in dark themes (7% against 8% alpha). The padding after background
 * is inner spacing, and the padding before it is outer margin.
 */
@Composable
internal fun NoticeCard(
    title: String,
    items: List<String>,
    appColors: AppThemeColors
) {
    val isDark = appColors.isDark
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(bottom = 12.dp)
            .background(appColors.primary.copy(alpha = if (isDark) 0.07f else 0.08f), RoundedCornerShape(16.dp))
            .padding(horizontal = 16.dp, vertical = 14.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The title color comes from getPrimaryColor, not appColors.primary, so in a dark
            // theme or with a matched primary it can differ from the theme primary.
            val accentColor = getPrimaryColor(appColors)
            Text(title, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, color = accentColor)
        }
        Spacer(Modifier.height(8.dp))
        // Each item gets its own row with a dot bullet; an empty list leaves only the title and
        // the 8dp spacer.
        items.forEach { item ->
            Row(modifier = Modifier.padding(vertical = 0.dp)) {
                Text("·", fontSize = 12.sp, color = appColors.textSecondary, modifier = Modifier.padding(top = 4.dp, end = 6.dp))
                Text(item, fontSize = 12.sp, color = appColors.textSecondary, lineHeight = 20.sp)
            }
        }
    }
}

/**
 * A null valueColor falls back to textPrimary. letterSpaced adds 2sp between characters and
 * otherwise leaves normal spacing.
 */
@Composable
internal fun SubmittedRow(
    label: String,
    value: String,
    appColors: AppThemeColors,
    letterSpaced: Boolean = false,
    valueColor: Color? = null
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            label,
            fontSize = 13.sp,
            color = appColors.primary,
            modifier = Modifier.width(72.dp)
        )
        Text(
            value,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
            color = valueColor ?: appColors.textPrimary,
            letterSpacing = if (letterSpaced) 2.sp else 0.sp
        )
    }
}

/**
 * Both texts use getSecondaryTextColor; the label uses it at 55% alpha, so it stays the same hue
 * but looks lighter than the value.
 */
@Composable
internal fun IdCardMetaItem(label: String, value: String, appColors: AppThemeColors) {
    Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
        Text(label, fontSize = 11.sp, color = getSecondaryTextColor(appColors).copy(alpha = 0.55f))
        Text(value, fontSize = 11.sp, fontWeight = FontWeight.SemiBold, color = getSecondaryTextColor(appColors))
    }
}

// ─── 实名认证页面颜色 helper（按主题主色区分） ───

internal fun getGradientColors(appColors: AppThemeColors): List<Color> {
    // Because isDark is checked first, a dark theme never reaches the primary comparisons. Color
    // equality compares exact values, so a primary that differs even a little from a listed one
    // falls through to the else branch, which returns translucent primary and primaryVariant.
    return when {
        appColors.isDark -> listOf(Color(0xFF3A2F38), Color(0xFF4A3A48))
        appColors.primary == Color(0xFFD4A574) -> listOf(Color(0xFFF5E6D3), Color(0xFFEDD5B8))
        appColors.primary == Color(0xFFF5A623) -> listOf(Color(0xFFFFF3D8), Color(0xFFFFE0A0))
        appColors.primary == Color(0xFFC41E3A) -> listOf(Color(0xFFF5D5D8), Color(0xFFEEC0C5))
        else -> listOf(
            appColors.primary.copy(alpha = 0.15f),
            appColors.primaryVariant.copy(alpha = 0.20f)
        )
    }
}

/**
 * Returns a fixed color for a dark theme or a matched primary; any other theme gets its own
 * textPrimary.
 */
internal fun getAccentColor(appColors: AppThemeColors): Color {
    return when {
        appColors.isDark -> Color(0xFFC9A96E)
        appColors.primary == Color(0xFFD4A574) -> Color(0xFF5A3A1A)
        appColors.primary == Color(0xFFF5A623) -> Color(0xFF5A3A00)
        appColors.primary == Color(0xFFC41E3A) -> Color(0xFF5A1020)
        else -> appColors.textPrimary
    }
}

/**
 * Same branch order as the helpers above; the else branch returns the theme's textSecondary, so
 * unmatched themes keep their normal secondary text color.
 */
internal fun getSecondaryTextColor(appColors: AppThemeColors): Color {
    return when {
        appColors.isDark -> Color(0xFFA08050)
        appColors.primary == Color(0xFFD4A574) -> Color(0xFF7A5A3A)
        appColors.primary == Color(0xFFF5A623) -> Color(0xFF7A5A20)
        appColors.primary == Color(0xFFC41E3A) -> Color(0xFF7A3040)
        else -> appColors.textSecondary
    }
}

/**
 * For matched themes the tint is a fixed color at 15–25% alpha; otherwise it is the theme primary
 * at 15% alpha.
 */
internal fun getSurfaceTint(appColors: AppThemeColors): Color {
    return when {
        appColors.isDark -> Color(0xFFC9A96E).copy(alpha = 0.15f)
        appColors.primary == Color(0xFFD4A574) -> Color(0xFFC49A6C).copy(alpha = 0.25f)
        appColors.primary == Color(0xFFF5A623) -> Color(0xFFE8941A).copy(alpha = 0.20f)
        appColors.primary == Color(0xFFC41E3A) -> Color(0xFFC41E3A).copy(alpha = 0.15f)
        else -> appColors.primary.copy(alpha = 0.15f)
    }
}

/**
 * For two of the three matched primaries this returns the primary unchanged, and for the third it
 * returns a different fixed color. A dark theme always gets one fixed color, whatever its primary.
 */
internal fun getPrimaryColor(appColors: AppThemeColors): Color {
    return when {
        appColors.isDark -> Color(0xFFC9A96E)
        appColors.primary == Color(0xFFD4A574) -> Color(0xFFD4A574)
        appColors.primary == Color(0xFFF5A623) -> Color(0xFFE8941A)
        appColors.primary == Color(0xFFC41E3A) -> Color(0xFFC41E3A)
        else -> appColors.primary
    }
}
