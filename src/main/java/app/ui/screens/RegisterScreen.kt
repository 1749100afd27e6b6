/*
 * Renders a phone-number and verification-code registration form in Compose and passes every edit
 * and action to an AuthViewModel. RegisterScreen collects the view model's uiState and hands it to
 * the stateless RegisterContent, together with method references to setPhone, setCode, requestCode
 * and login; RegisterContent only reads that state and calls those lambdas back. A LaunchedEffect
 * runs LoginEffectCollector with the screen's navigation callbacks and the SnackbarHostState that
 * the Scaffold displays. The agreement flag is kept locally in RegisterContent and, together with
 * state.isFormValid, gates submission. SendCodeButton and RegisterAgreementCheckbox are leaf
 * composables that RegisterContent places in the form.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.alderex.R
import com.alderex.data.remote.model.AppConfig
import com.alderex.ui.auth.AuthViewModel
import app.theme.WhereDrunkColors.LocalThemeColors

/**
 * onNavigateToAgreement defaults to onNavigateToHome, so a caller that leaves it out sends the
 * collector's onNavigate callback to the home route; onOpenLink defaults to a no-op, so the
 * agreement links do nothing unless a handler is supplied.
 */
@Composable
fun RegisterScreen(
    onNavigateBack: () -> Unit,
    onNavigateToLogin: () -> Unit,
    onNavigateToHome: () -> Unit,
    onNavigateToAgreement: () -> Unit = onNavigateToHome,
    onOpenLink: (String) -> Unit = {},
    viewModel: AuthViewModel = hiltViewModel()
) {
    // collectAsState triggers a recomposition on each emission, and the by delegate makes every
    // read of state return the latest value.
    val state by viewModel.uiState.collectAsState()
    // One remembered instance is given both to the collector and to the SnackbarHost below, so
    // anything the collector posts appears in this Scaffold.
    val snackbarHostState = remember { SnackbarHostState() }
    // With the Unit key the effect starts once, when the screen enters composition, and is
    // cancelled when it leaves; it never restarts, so the collector keeps the callbacks captured
    // on the first composition. invoke(this) passes the effect's coroutine scope.
    LaunchedEffect(Unit) {
        LoginEffectCollector(
            authViewModel = viewModel,
            snackbarHostState = snackbarHostState,
            onLoginSuccess = onNavigateToHome,
            onLoginFailure = onNavigateToLogin,
            onNavigate = onNavigateToAgreement
        ).invoke(this)
    }
    Scaffold(
        topBar = {
            IconButton(onClick = onNavigateBack) {
                Icon(Icons.Default.ArrowBack, contentDescription = null)
            }
        },
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) }
    ) { padding ->
        androidx.compose.foundation.layout.Box {
            // Applying the Scaffold's inner padding keeps the form clear of the top bar.
            RegisterContent(
                modifier = Modifier.padding(padding),
                state = state,
                onPhoneChange = viewModel::setPhone,
                onCodeChange = viewModel::setCode,
                onRequestCode = viewModel::requestCode,
                onSubmit = viewModel::login,
                onNavigateToLogin = onNavigateToLogin,
                onOpenLink = onOpenLink
            )
        }
    }
}

/**
 * Stateless except for the agreement flag; the caller's modifier is applied first and the column's
 * own sizing, background and scrolling are chained after it.
 */
@Composable
fun RegisterContent(
    modifier: Modifier = Modifier,
    state: LoginUiState,
    onPhoneChange: (String) -> Unit,
    onCodeChange: (String) -> Unit,
    onRequestCode: () -> Unit,
    onSubmit: () -> Unit,
    onNavigateToLogin: () -> Unit,
    onOpenLink: (String) -> Unit = {}
) {
    val colors = LocalThemeColors.current
    val focusManager = LocalFocusManager.current
    // The scroll position is remembered across recompositions, while the agreement flag below uses
    // rememberSaveable, so a tick also survives configuration changes even though it is not kept
    // in the view model.
    val scrollState = rememberScrollState()
    // 协议同意状态
    var agreeTerms by rememberSaveable { mutableStateOf(false) }

    // verticalScroll comes before padding, so the horizontal padding scrolls with the content;
    // imePadding comes last and adds the keyboard inset inside the scrolled area, so the lower
    // fields can be scrolled above the keyboard.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colors.background)
            .verticalScroll(scrollState)
            .padding(horizontal = 24.dp)
            .imePadding(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Spacer(Modifier.height(24.dp))

        // An 80dp badge tinted with the primary color at 15% alpha behind a centred glyph.
        Box(
            modifier = Modifier
                .size(80.dp)
                .background(colors.primary.copy(alpha = 0.15f), RoundedCornerShape(16.dp)),
            contentAlignment = Alignment.Center
        ) {
            Text("🎉", style = MaterialTheme.typography.displaySmall)
        }

        Spacer(Modifier.height(16.dp))
        Text(
            stringResource(R.string.create_account),
            color = colors.textPrimary,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.headlineSmall
        )
        Spacer(Modifier.height(8.dp))
        Text(
            stringResource(R.string.register_subtitle),
            color = colors.textSecondary,
            style = MaterialTheme.typography.bodyMedium
        )

        Spacer(Modifier.height(32.dp))

        // 手机号输入框
        OutlinedTextField(
            value = state.phone,
            onValueChange = onPhoneChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.phone_number)) },
            placeholder = { Text(stringResource(R.string.phone_hint)) },
            leadingIcon = { Icon(Icons.Default.Phone, contentDescription = null, tint = colors.textSecondary) },
            supportingText = if (state.phoneError != null) fun(): (@Composable () -> Unit)? {
                // The immediately invoked function is reached only when phoneError is non-null, so
                // the captured value never renders as "null"; isError tests the same condition, so
                // the error styling and the message appear together.
                val it = state.phoneError
                return {
                Text(it.toString())
            }
            }.invoke() else null,
            isError = state.phoneError != null,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Phone,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) }),
            singleLine = true,
            shape = RoundedCornerShape(12.dp)
        )

        // The phone field's Next action moves focus down to the code field that follows this gap.
        Spacer(Modifier.height(16.dp))

        // 验证码输入框，尾部为发送验证码按钮
        OutlinedTextField(
            value = state.code,
            onValueChange = onCodeChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.verification_code)) },
            placeholder = { Text(stringResource(R.string.code_hint)) },
            leadingIcon = { Icon(Icons.Default.Lock, contentDescription = null) },
            trailingIcon = {
                SendCodeButton(
                    countdown = state.countdown,
                    sending = state.sending,
                    enabled = state.phone.isNotEmpty(),
                    onClick = onRequestCode
                )
            },
            supportingText = if (state.codeError != null) fun(): (@Composable () -> Unit)? {
                // The same pattern as the phone field: the message lambda exists only while
                // codeError is non-null. The trailing send button becomes enabled as soon as the
                // phone field is non-empty, regardless of phoneError.
                val it = state.codeError
                return {
                Text(it.toString())
            }
            }.invoke() else null,
            isError = state.codeError != null,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(onDone = {
                focusManager.clearFocus()
                if (state.isFormValid && agreeTerms) onSubmit()
            }),
            singleLine = true,
            shape = RoundedCornerShape(12.dp)
        )

        // The code field's Done action and the button below both submit only when
        // state.isFormValid and agreeTerms are both true, so the keyboard path cannot skip the
        // agreement tick.
        Spacer(Modifier.height(32.dp))

        // 注册按钮：需协议同意 + 表单有效
        Button(
            onClick = { if (state.isFormValid && agreeTerms) onSubmit() },
            modifier = Modifier.fillMaxWidth().height(52.dp),
            enabled = state.isFormValid && agreeTerms,
            shape = RoundedCornerShape(12.dp)
        ) {
            Text(stringResource(R.string.create_account))
        }

        // 协议勾选
        Spacer(Modifier.height(24.dp))
        // The checkbox writes straight into agreeTerms; the two links open the AppConfig URLs
        // through onOpenLink and do not change the tick.
        RegisterAgreementCheckbox(
            checked = agreeTerms,
            onCheckedChange = { agreeTerms = it },
            onServiceClick = {
                onOpenLink(AppConfig.USER_AGREEMENT_URL)
            },
            onPrivacyClick = {
                onOpenLink(AppConfig.PRIVACY_POLICY_URL)
            }
        )

        Spacer(Modifier.height(24.dp))

        // The login link navigates directly and does not touch the view model.
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                stringResource(R.string.have_account),
                color = colors.textSecondary,
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(Modifier.width(4.dp))
            Text(
                stringResource(R.string.go_login),
                color = colors.primary,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.bodyMedium,
                modifier = Modifier.clickable { onNavigateToLogin() }
            )
        }

        Spacer(Modifier.height(48.dp))
    }
}

/**
 * The label is chosen in priority order: sending, then a positive countdown, then the default. For
 * example, sending=false with countdown=30 shows resend_countdown formatted with 30, and
 * countdown=0 shows send_code. Enablement depends only on enabled and on no send being in flight.
 */
@Composable
fun SendCodeButton(
    countdown: Int,
    sending: Boolean,
    enabled: Boolean,
    onClick: () -> Unit
) {
    val text = when {
        sending -> stringResource(R.string.sending)
        countdown > 0 -> stringResource(R.string.resend_countdown, countdown)
        else -> stringResource(R.string.send_code)
    }
    // The end padding keeps the button's outline off the text field's trailing edge.
    OutlinedButton(
        onClick = onClick,
        modifier = Modifier.padding(end = 4.dp),
        enabled = enabled && !sending,
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.outlinedButtonColors(
            contentColor = LocalThemeColors.current.primary
        )
    ) {
        Text(text)
    }
}

/**
 * 注册页协议勾选（协议文案可点击）
 */
@Composable
fun RegisterAgreementCheckbox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    onServiceClick: () -> Unit,
    onPrivacyClick: () -> Unit
) {
    val colors = LocalThemeColors.current

    // Builds the sentence as prefix, service name, connector and privacy name; only the two names
    // are pushed with string annotations, and they carry the primary color and medium weight.
    val annotatedText = buildAnnotatedString {
        withStyle(SpanStyle(color = colors.textSecondary)) {
            append(stringResource(R.string.agreement_checkbox_prefix))
        }
        // The tag and the annotation value are the same string; the click handler below looks
        // annotations up only by tag.
        pushStringAnnotation(tag = "service", annotation = "service")
        withStyle(SpanStyle(color = colors.primary, fontWeight = FontWeight.Medium, textDecoration = TextDecoration.None)) {
            append(stringResource(R.string.agreement_service_name))
        }
        // Each pop closes its annotation, so the range covers only the name; without it the
        // connector and the privacy name would also match "service".
        pop()
        withStyle(SpanStyle(color = colors.textSecondary)) { append(stringResource(R.string.agreement_and)) }
        pushStringAnnotation(tag = "privacy", annotation = "privacy")
        withStyle(SpanStyle(color = colors.primary, fontWeight = FontWeight.Medium, textDecoration = TextDecoration.None)) {
            append(stringResource(R.string.agreement_privacy_name))
        }
        pop()
    }

    // Top alignment keeps the checkbox level with the first line when the agreement text wraps;
    // the 2dp top padding on the text lines it up with the box.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top
    ) {
        Checkbox(
            checked = checked,
            onCheckedChange = onCheckedChange,
            modifier = Modifier.size(24.dp)
        )
        Spacer(Modifier.width(8.dp))
        // onClick receives the tapped character offset, and a query with start=end=offset returns
        // annotations whose range contains it. A tap inside the service name matches only
        // "service" and calls onServiceClick; because the two ranges do not overlap, at most one
        // callback fires. Taps on the prefix or the connector match nothing and do not toggle the
        // checkbox.
        ClickableText(
            text = annotatedText,
            modifier = Modifier.padding(top = 2.dp),
            style = TextStyle(
                color = colors.textSecondary,
                fontSize = MaterialTheme.typography.bodySmall.fontSize,
                lineHeight = MaterialTheme.typography.bodySmall.lineHeight
            ),
            onClick = { offset ->
                annotatedText.getStringAnnotations(tag = "service", start = offset, end = offset)
                    .firstOrNull()?.let { onServiceClick() }
                annotatedText.getStringAnnotations(tag = "privacy", start = offset, end = offset)
                    .firstOrNull()?.let { onPrivacyClick() }
            }
        )
    }
}
