/*
 * Builds the phone-and-code login screen in Jetpack Compose. LoginScreen collects the
 * AuthViewModel's state, starts one long-lived event collector, and hosts a dialog and a snackbar
 * before handing layout to a content composable. LoginContent stacks an animated background under
 * the form: a scaling nebula and a twinkling starfield, both driven by one infinite transition.
 * The form pieces (input rows, send-code button, login button, agreement checkbox) render from the
 * values passed in and report edits through callbacks. The agreement flag lives in saveable state
 * held by LoginContent.
 */
package app.ui.screens

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.alderex.R
import com.alderex.ui.auth.AuthViewModel
import kotlin.random.Random

/**
 * Diagonal gradient: an end offset of positive infinity on both axes resolves to the bottom-right
 * corner of the drawn area, so the stops run from top-left to bottom-right at any size. The middle
 * stop sits at 45% of that diagonal.
 */
val backgroundBrush = Brush.linearGradient(
    colorStops = *arrayOf(
        0.0f to Color(0xFF0A0A1A),
        0.45f to Color(0xFF0D0B2B),
        1.0f to Color(0xFF1A0533)
    ),
    start = Offset(0f, 0f),
    end = Offset(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY),
)
val accentColor = Color(0xFFF0C060)
val highlightColor = Color(0xFFFFE8A0)
val mutedColor = Color(0xFFC89830)
/**
 * Colors are ARGB and the leading byte is opacity, so 0x0F gives a card fill of about 6% white
 * (15/255) and 0x2F a border of about 18%.
 */
val cardBackground = Color(0x0FFFFFFF)
val cardBorder = Color(0x2FFFDC78)
/**
 * Input borders switch between these two by focus: 0x59 is roughly 35% opacity when idle and 0xB3
 * roughly 70% when focused.
 */
val inactiveLineColor = Color(0x59F0C060)
val activeLineColor = Color(0xB3F0C060)

@Composable
fun LoginScreen(
    onNavigateToRegister: () -> Unit,
    onNavigateToHome: () -> Unit,
    onNewUser: () -> Unit = {},
    onPhoneChanged: (String) -> Unit = {},
    viewModel: AuthViewModel = hiltViewModel(),
) {
    // The State object is kept as well as the delegated value, so it can be handed on and read by
    // the content instead of here.
    val uiStateHolder = viewModel.uiState.collectAsState()
    val uiState by uiStateHolder
    val snackbarHostState = remember { SnackbarHostState() }
    // rememberSaveable keeps the dialog's open flag across configuration changes, and the flag
    // starts closed.
    val activeDialog = rememberSaveable { mutableStateOf(false) }
    val ctx = LocalContext.current

    // Keyed on Unit, the collector starts once when the screen enters composition and is cancelled
    // when it leaves. Recompositions do not restart it, so it keeps the callbacks and context
    // captured on first launch. It receives the same dialog flag holder that is read below.
    LaunchedEffect(Unit) {
        collectAuthEvents2(viewModel, snackbarHostState, ctx, onNavigateToHome, onNewUser, activeDialog)
    }

    // Dismissing and confirming both just clear the flag, and nothing else runs on close.
    if (activeDialog.value) {
        AlertDialog(
            onDismissRequest = { activeDialog.value = false },
            confirmButton = {
                TextButton(onClick = { activeDialog.value = false }) { Text(stringResource(R.string.btn_confirm)) }
            },
            title = { DialogTitle() },
            text = { DialogText() }
        )
    }

    Scaffold(
        snackbarHost = { SnackbarLambda(snackbarHostState) }
    ) { padding ->
        LoginContentLambda(viewModel, onPhoneChanged, uiStateHolder).invoke(padding, currentComposer, 0)
    }
}

/**
 * Full-screen layer whose only output is what BackgroundGlowDrawer paints behind it. Each new
 * scale argument (1 to 1.12 from LoginContent) creates a new drawer, so the layer follows the
 * animation.
 */
@Composable
fun NebulaLayer(scale: Float) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .drawBehind(BackgroundGlowDrawer(scale))
    )
}

@Composable
fun StarfieldLayer(anim: InfiniteTransition) {
    // Progress rises linearly from 0 to 1 every 3 seconds, then jumps back to 0 because the mode
    // is Restart, not Reverse.
    val twinkle = anim.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(3000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "twinkleProgress"
    )

    // This is a plain list, not snapshot state, so adding or removing entries does not by itself
    // trigger recomposition or redraw. Both effects below and the drawer share this one instance,
    // which remember keeps across recompositions.
    val particles = remember { mutableListOf<FeedBody>() }
    val lastSpawn = remember { mutableStateOf(0L) }
    // Seeded from the clock once per entry into composition, so the random sequence differs
    // between entries.
    val rng = remember { Random(System.currentTimeMillis()) }

    // The two effects run as separate coroutines in the composition's scope. Each is launched
    // once, both are cancelled when this layer leaves composition, and both work on the same list.
    LaunchedEffect(Unit) {
        updateParticles(particles, lastSpawn)
    }

    LaunchedEffect(Unit) {
        spawnParticles(rng, particles)
    }

    // The drawer receives the State objects themselves, not their current values, so those values
    // can be read at draw time rather than during composition.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .drawBehind(ParticleDrawer(particles, twinkle, lastSpawn))
    )
}

/**
 * Custom checkbox with inline links. It holds no state of its own: checked comes from the caller
 * and toggles are reported back through onCheckedChange.
 */
@Composable
fun StarryAgreementCheckbox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    onServiceClick: () -> Unit,
    onPrivacyClick: () -> Unit,
) {
    // Links use 80% accent opacity against 45% for the plain connecting text.
    val linkColor = accentColor.copy(alpha = 0.8f)
    val linkStyle = SpanStyle(
        color = linkColor,
        fontSize = 11.sp,
        fontWeight = FontWeight.Medium,
        textDecoration = TextDecoration.None
    )
    // The text is built from four runs: prefix, first link, joining word and second link. Only the
    // link runs carry annotations, and each push is paired with a pop; without the pop, the
    // annotation would extend over everything appended after it.
    val annotated = buildAnnotatedString {
        withStyle(SpanStyle(color = accentColor.copy(alpha = 0.45f), fontSize = 11.sp)) {
            append(stringResource(R.string.agreement_checkbox_prefix))
        }
        // Tag and item are both "service". The click handler gets the built text, so it can look
        // up these tags at the tapped offset.
        pushStringAnnotation("service", "service")
        withStyle(linkStyle) { append(stringResource(R.string.agreement_service_name)) }
        pop()
        withStyle(SpanStyle(color = accentColor.copy(alpha = 0.45f), fontSize = 11.sp)) {
            append(stringResource(R.string.agreement_and))
        }
        pushStringAnnotation("privacy", "privacy")
        withStyle(linkStyle) { append(stringResource(R.string.agreement_privacy_name)) }
        pop()
    }
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top
    ) {
        // A 16dp box acts as the checkbox, and clip runs before border and background so both
        // follow the 5dp corners. A tap reports the negated value, and the parent decides whether
        // to apply it.
        Box(
            modifier = Modifier
                .padding(top = 1.dp)
                .size(16.dp)
                .clip(RoundedCornerShape(5.dp))
                .border(
                    1.5.dp,
                    if (checked) accentColor else mutedColor.copy(alpha = 0.6f),
                    RoundedCornerShape(5.dp)
                )
                .background(
                    if (checked) accentColor.copy(alpha = 0.12f) else Color.Transparent
                )
                .clickable { onCheckedChange(!checked) },
            contentAlignment = Alignment.Center
        ) {
            // The tick is drawn only when checked; unchecked leaves an empty bordered square.
            if (checked) {
                Text(
                    "\u2713",
                    modifier = Modifier.size(16.dp).wrapContentSize(Alignment.Center),
                    color = accentColor, fontSize = 10.sp, fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center, lineHeight = 10.sp
                )
            }
        }
        Spacer(Modifier.width(10.dp))
        // The style supplies defaults (45% accent, 11sp, 18sp line height), and span styles in the
        // annotated text override them per run.
        ClickableText(
            text = annotated,
            style = TextStyle(
                color = accentColor.copy(alpha = 0.45f),
                fontSize = 11.sp,
                lineHeight = 18.sp
            ),
            onClick = AgreementLinkClick(annotated, onServiceClick, onPrivacyClick)
        )
    }
}

@Composable
fun StarryInputRow(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    prefix: String? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    errorMessage: String? = null,
) {
    // One interaction source is shared with the text field below, so the field's focus events
    // drive isFocused and thus the border color.
    val interaction = remember { MutableInteractionSource() }
    val isFocused by interaction.collectIsFocusedAsState()
    val lineColor = if (isFocused) activeLineColor else inactiveLineColor

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top
    ) {
        // The border on this row shows focus. Vertical padding is only 2dp here because the field
        // itself adds 14dp above and below.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(Color(0x12FFFFFF))
                .border(1.dp, lineColor, RoundedCornerShape(12.dp))
                .padding(horizontal = 14.dp, vertical = 2.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A prefix is followed by a 10dp gap, a 1dp-wide by 16dp-tall divider and another 10dp
            // gap. Without a prefix, the field starts at the row's left padding.
            if (prefix != null) {
                Text(prefix, color = mutedColor, fontSize = 14.sp, fontWeight = FontWeight.Medium, letterSpacing = 1.sp)
                Spacer(Modifier.width(10.dp))
                Box(
                    modifier = Modifier
                        .size(1.dp, 16.dp)
                        .background(accentColor.copy(alpha = 0.25f))
                )
                Spacer(Modifier.width(10.dp))
            }

            // weight(1f) gives the field all the width left after the prefix, and singleLine keeps
            // it to one line. The decoration slot receives the current value along with the
            // placeholder.
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = 14.dp),
                textStyle = TextStyle(
                    color = Color(0xFFF0E6C0),
                    fontSize = 15.sp,
                    letterSpacing = 0.5.sp
                ),
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                singleLine = true,
                cursorBrush = SolidColor(accentColor),
                interactionSource = interaction,
                decorationBox = { innerTextField ->
                    SlotLambda(value = value, placeholder = placeholder, innerTextField = innerTextField)
                }
            )
        }
        // The spacer and message are added only when an error is present, so an input without an
        // error takes no extra height.
        if (errorMessage != null) {
            Spacer(Modifier.height(4.dp))
            Text(errorMessage, color = Color(0xFFFF6B6B), fontSize = 10.sp)
        }
    }
}

@Composable
fun StarryLoginButton(
    enabled: Boolean,
    loading: Boolean,
    onClick: () -> Unit,
) {
    // The enabled fill is a horizontal gradient: an end x of infinity resolves to the box width
    // while y stays at 0. The disabled fill uses the default start and end, which run corner to
    // corner.
    val bg = if (enabled) {
        Brush.linearGradient(
            listOf(Color(0xFFC8870A), Color(0xFFF0C060)),
            start = Offset(0f, 0f),
            end = Offset(Float.POSITIVE_INFINITY, 0f)
        )
    } else {
        Brush.linearGradient(listOf(Color(0xFF2A2010), Color(0xFF3A2E18)))
    }
    // The click is disabled while loading even when enabled is true, so a tap during loading does
    // nothing.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(54.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(bg)
            .clickable(enabled = enabled && !loading, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // The spinner replaces the label while loading. The label dims to 30% accent when the
        // button is disabled.
        if (loading) {
            CircularProgressIndicator(Modifier.size(22.dp), color = Color(0xFF1A0A00), strokeWidth = 2.dp)
        } else {
            Text(
                "\u767b\u3000\u5f55",
                color = if (enabled) Color(0xFF1A0A00) else accentColor.copy(alpha = 0.3f),
                fontSize = 16.sp, fontWeight = FontWeight.Bold, letterSpacing = 8.sp
            )
        }
    }
}

/**
 * Send-code button whose label reflects progress. Countdown and sending come from the caller, and
 * this composable keeps no timer.
 */
@Composable
fun StarrySendCodeBtn(
    countdown: Int,
    sending: Boolean,
    canSend: Boolean,
    onClick: () -> Unit,
) {
    // The button is enabled only when the caller allows it and no send is running.
    val enabled = canSend && !sending
    // The first match wins, so sending beats countdown. For example, sending=false with
    // countdown=42 selects the countdown string formatted with 42, while countdown 0 falls through
    // to the plain send label.
    val text = when {
        sending -> stringResource(R.string.sending)
        countdown > 0 -> stringResource(R.string.resend_countdown, countdown)
        else -> stringResource(R.string.send_code)
    }
    // Fill and border opacities act as the enabled cue: 8% and 70% when enabled, 3% and 25% when
    // not.
    Box(
        modifier = Modifier
            .height(52.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(accentColor.copy(alpha = if (enabled) 0.08f else 0.03f))
            .border(1.dp, accentColor.copy(alpha = if (enabled) 0.7f else 0.25f), RoundedCornerShape(12.dp))
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 14.dp),
        contentAlignment = Alignment.Center
    ) {
        if (sending) {
            CircularProgressIndicator(Modifier.size(14.dp), color = accentColor, strokeWidth = 1.5.dp)
        } else {
            Text(
                text,
                color = accentColor.copy(alpha = if (enabled) 1f else 0.4f),
                fontSize = 11.sp, fontWeight = FontWeight.Medium, letterSpacing = 1.sp
            )
        }
    }
}

@Composable
fun LoginContent(
    modifier: Modifier = Modifier,
    uiState: LoginUiState,
    onPhoneChanged: (String) -> Unit,
    onCodeChanged: (String) -> Unit,
    onSendCode: () -> Unit,
    onLogin: () -> Unit,
    onAgreementClick: (Int) -> Unit = {},
) {
    val focusManager = LocalFocusManager.current
    // The agreement flag starts unticked and survives configuration changes. The MutableState
    // itself is handed down, so the form can both read and set it.
    val agreed = rememberSaveable { mutableStateOf(false) }

    // One transition drives the brand glow, the nebula scale and, through StarfieldLayer, the
    // twinkle, so all three share the same clock.
    val anim = rememberInfiniteTransition(label = "starryAnim")

    // The delegated reads here make this composable recompose on every animation frame. gp swings
    // 0.7→1→0.7 over 8 seconds in total, and ns swings 1→1.12→1 over 16.
    val gp by anim.animateFloat(0.7f, 1f, infiniteRepeatable(tween(4000, easing = FastOutSlowInEasing), RepeatMode.Reverse), label = "brandGlowAlpha")
    val ns by anim.animateFloat(1f, 1.12f, infiniteRepeatable(tween(8000, easing = LinearEasing), RepeatMode.Reverse), label = "nebulaScale")

    // Box children draw in order, so the nebula is at the bottom, the stars sit over it and the
    // form is on top.
    Box(
        modifier = modifier.fillMaxSize().background(backgroundBrush),
        contentAlignment = Alignment.TopStart
    ) {
        NebulaLayer(scale = ns)
        StarfieldLayer(anim = anim)

        BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
            LoginFormContent(
                uiState = uiState,
                onPhoneChanged = onPhoneChanged,
                onCodeChanged = onCodeChanged,
                onSendCode = onSendCode,
                onLogin = onLogin,
                agreed = agreed,
                onAgreementClick = onAgreementClick,
                focusManager = focusManager,
                gp = gp,
            )
        }
    }
}

@Composable
fun StarryBrandArea(gp: Float) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        // The logo is cropped to fill an 80dp square, then clipped to 16dp corners.
        Image(
            painter = painterResource(R.drawable.app_icon_0516),
            contentDescription = "App Logo",
            modifier = Modifier.size(80.dp).clip(RoundedCornerShape(16.dp)),
            contentScale = ContentScale.Crop
        )
        Spacer(Modifier.height(24.dp))

        // The 120dp glow box and the title are stacked in one centered Box, so the glow sits
        // behind the text, with its brightness following gp.
        Box(
            contentAlignment = Alignment.Center
        ) {
            Box(modifier = Modifier.size(120.dp).drawBehind(CircleGlowDrawer(gp)))
            Text("\u5c0f\u805a", color = highlightColor, fontSize = 48.sp, fontWeight = FontWeight.Bold, letterSpacing = 14.sp)
        }

        Spacer(Modifier.height(10.dp))

        // The tagline is flanked by two small symbols at 50% accent, each 6dp away from it.
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text("\u2726", color = accentColor.copy(alpha = 0.5f), fontSize = 8.sp)
            Spacer(Modifier.width(6.dp))
            Text(
                "\u6bcf\u4e00\u6b21\u5c0f\u805a\uff0c\u90fd\u503c\u5f97\u5fae\u91ba",
                color = accentColor.copy(alpha = 0.65f),
                fontSize = 13.sp,
                letterSpacing = 1.5.sp,
            )
            Spacer(Modifier.width(6.dp))
            Text("\u2726", color = accentColor.copy(alpha = 0.5f), fontSize = 8.sp)
        }
    }
}

@Composable
fun StarryFormCard(
    uiState: LoginUiState,
    onPhoneChanged: (String) -> Unit,
    onCodeChanged: (String) -> Unit,
    onSendCode: () -> Unit,
    onLogin: () -> Unit,
    agreed: Boolean,
    onAgreedChanged: (Boolean) -> Unit,
    onAgreementClick: (Int) -> Unit,
    focusManager: FocusManager,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(24.dp))
            .background(cardBackground)
            .border(1.dp, cardBorder, RoundedCornerShape(24.dp))
    ) {
        // A 1dp line spans the middle 60% of the card's top edge, fading to transparent at both
        // ends.
        Box(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .height(1.dp)
                .fillMaxWidth(0.6f)
                .background(Brush.horizontalGradient(listOf(Color.Transparent, accentColor.copy(alpha = 0.5f), Color.Transparent)))
        )
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 32.dp),
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                "\u624b\u673a\u53f7\u767b\u5f55",
                color = highlightColor, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, letterSpacing = 1.sp
            )

            Spacer(Modifier.height(24.dp))

            // The phone input uses a phone keypad with a Next action wired through
            // MoveFocusDownAction. Its error text comes from uiState.phoneError, and its prefix is
            // the fixed "+86" literal.
            StarryInputRow(
                value = uiState.phone,
                onValueChange = onPhoneChanged,
                placeholder = "\u8bf7\u8f93\u5165\u624b\u673a\u53f7",
                prefix = "+86",
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone, imeAction = ImeAction.Next),
                keyboardActions = KeyboardActions(onNext = MoveFocusDownAction(focusManager)),
                errorMessage = uiState.phoneError,
            )

            Spacer(Modifier.height(16.dp))

            // Bottom alignment keeps the send button level with the bottom of the code column.
            // When an error line appears under the code field, the button lines up with that line
            // rather than with the field.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Bottom
            ) {
                // weight(1f) lets the code column take all the width the send button leaves.
                Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top) {
                    StarryInputRow(
                        value = uiState.code,
                        onValueChange = onCodeChanged,
                        placeholder = "\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801",
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
                        keyboardActions = KeyboardActions(onDone = {
                            // Focus is cleared first; the login runs only with a valid form and the agreement ticked.
                            focusManager.clearFocus()
                            if (uiState.isFormValid && agreed) onLogin()
                        }),
                        errorMessage = uiState.codeError,
                    )
                }
                // canSend requires exactly 11 characters in the phone string, no countdown
                // running, no send in flight and the agreement ticked. For example, an
                // 11-character phone with countdown 5 stays disabled until the countdown reaches
                // 0.
                StarrySendCodeBtn(
                    countdown = uiState.countdown,
                    sending = uiState.sending,
                    canSend = uiState.phone.length == 11 && uiState.countdown == 0 && !uiState.sending && agreed,
                    onClick = onSendCode
                )
            }

            Spacer(Modifier.height(16.dp))

            // This uses the same condition as the keyboard Done action, so the button and the IME
            // key allow login in the same cases.
            StarryLoginButton(
                enabled = uiState.isFormValid && agreed,
                loading = uiState.isLoading,
                onClick = onLogin
            )

            Spacer(Modifier.height(22.dp))

            // The service and privacy links pass indexes 0 and 1 to onAgreementClick.
            StarryAgreementCheckbox(
                checked = agreed,
                onCheckedChange = onAgreedChanged,
                onServiceClick = { onAgreementClick(0) },
                onPrivacyClick = { onAgreementClick(1) }
            )

            Spacer(Modifier.height(10.dp))

            // A small centered note in 28% white sits under the agreement.
            Text(
                "\u672a\u6ce8\u518c\u624b\u673a\u53f7\u5c06\u81ea\u52a8\u5b8c\u6210\u6ce8\u518c",
                fontSize = 9.sp, color = Color.White.copy(alpha = 0.28f), letterSpacing = 1.5.sp,
                modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center
            )
        }
    }
}
