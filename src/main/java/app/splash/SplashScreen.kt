/*
 * Shows an animated splash screen, then sends the user to home or login based on an authentication
 * check. SplashScreen owns all animation state: inside one LaunchedEffect it drives a set of
 * Animatable values through a timed entrance, and it also runs an endless twinkle for each star.
 * On every frame it passes the current floats to SplashContent, which holds no state and only
 * draws. After the entrance and a padded stay, the same effect has AuthViewModel validate the
 * token and waits for a settled auth state. It then calls one of the two navigation callbacks,
 * unless the effect is cancelled first.
 */
package app.splash

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.alderex.R
import com.alderex.ui.auth.AuthState
import com.alderex.ui.auth.AuthViewModel
import app.theme.WhereDrunkColors
import android.os.SystemClock
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

/**
 * The three gradient colors fill the background from top to bottom, and ColorMist and TitleColor
 * also tint the glow behind the logo.
 */
private val GradientTop = Color(0xFF1A0818)
private val GradientMiddle = Color(0xFF2A0F1C)
private val GradientBottom = Color(0xFF0D0A18)
private val ColorMist = Color(0xFFB76E79)
private val TitleColor = Color(0xFFD4A088)
private val StarColor = Color(0xFFF7E7CE)

/**
 * x and y are fractions of the canvas width and height (0..1), size is the circle radius in raw
 * pixels, and durationMillis and delayMillis time the alpha cycle.
 */
private data class StarConfig(
    val x: Float, val y: Float, val size: Float, val color: Color,
    val durationMillis: Int, val delayMillis: Int
)

/**
 * Order matters: SplashScreen builds one alpha animation per entry in this order, and
 * SplashContent pairs alphas with stars by index. Each durationMillis is distinct, so the labels
 * built from them are unique as well.
 */
private val Stars = listOf(
    StarConfig(0.10f, 0.08f, 2.5f, StarColor, 2800, 0),
    StarConfig(0.78f, 0.12f, 2.0f, Color(0xFFE8C870), 3200, 400),
    StarConfig(0.55f, 0.22f, 3.5f, StarColor, 2200, 800),
    StarConfig(0.25f, 0.35f, 2.0f, Color(0xFFE8C870), 3800, 200),
    StarConfig(0.88f, 0.40f, 4.0f, StarColor, 2600, 600),
    StarConfig(0.15f, 0.65f, 2.5f, Color(0xFFE8C870), 3400, 1000),
    StarConfig(0.70f, 0.72f, 3.0f, StarColor, 2000, 300),
)

/**
 * Three circles whose alphas pulse in turn. Each dot follows a 1200 ms triangle, rising from 0.3
 * to 1 at 600 ms and falling back to 0.3. Their starts are offset by 0, 200 and 400 ms, so the
 * dots always sit at different points of the same cycle.
 */
@Composable
private fun LoadingDots(
    color: Color,
    modifier: Modifier = Modifier,
) {
    val infiniteTransition = rememberInfiniteTransition(label = "dots")

    // Only initialStartOffset differs between the dots. For example, the third dot starts its
    // first rise 400 ms after the first dot and keeps that lag on every repeat.
    val dotAlphas = listOf(0, 200, 400).map { delayMs ->
        infiniteTransition.animateFloat(
            initialValue = 0.3f,
            targetValue = 1f,
            animationSpec = infiniteRepeatable(
                animation = keyframes {
                    durationMillis = 1200
                    0.3f at 0 using LinearEasing
                    1f at 600 using LinearEasing
                    0.3f at 1200 using LinearEasing
                },
                initialStartOffset = StartOffset(delayMs)
            ),
            label = "dot_alpha_${delayMs}"
        )
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        dotAlphas.forEach { alpha ->
            Box(
                modifier = Modifier
                    .size(6.dp)
                    .alpha(alpha.value)
                    .background(color, CircleShape)
            )
        }
    }
}

/**
 * Every visual property arrives as a plain float: alphas in 0..1, scales as multipliers, and
 * offsets in dp. The defaults show the finished, fully visible layout, so this can render without
 * any animation driving it.
 */
@Composable
fun SplashContent(
    backgroundAlpha: Float = 1f,
    iconScale: Float = 1f,
    iconAlpha: Float = 1f,
    logoScale: Float = 1f,
    logoAlpha: Float = 1f,
    logoOffsetY: Float = 0f,
    titleAlpha: Float = 1f,
    titleOffsetY: Float = 0f,
    subtitleAlpha: Float = 1f,
    starAlphas: List<Float> = List(Stars.size) { 0.5f },
) {
    val backgroundBrush = Brush.verticalGradient(colors = listOf(GradientTop, GradientMiddle, GradientBottom))

    // backgroundAlpha sits on the outermost Box, so it fades everything at once: stars, logo,
    // texts and the bottom label.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .alpha(backgroundAlpha)
            .drawBehind {
                drawRect(brush = backgroundBrush)
                // Star positions scale with the current size. For example, x 0.55 on a 1080 px
                // wide canvas lands at 594 px.
                Stars.forEachIndexed { index, star ->
                    val x = star.x * this.size.width
                    val y = star.y * this.size.height
                    // If starAlphas has no entry for this index, the star falls back to 0.5
                    // instead of failing, so a shorter list is tolerated.
                    drawCircle(
                        color = star.color.copy(alpha = starAlphas.getOrElse(index) { 0.5f }),
                        radius = star.size,
                        center = Offset(x, y)
                    )
                }
            },
        contentAlignment = Alignment.TopStart
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 0.dp),
            contentAlignment = Alignment.Center
        ) {
            // The -40 dp offset lifts the centered group above the vertical middle without
            // changing its measured size.
            Column(
                modifier = Modifier.offset(y = (-40).dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // This wrapper scales, fades and shifts the glow and the image together. The glow
                // also gets iconScale and iconAlpha, so the values multiply: logoScale 0.8 with
                // iconScale 0.5 draws the glow at 0.4.
                Box(
                    modifier = Modifier
                        .scale(logoScale)
                        .alpha(logoAlpha)
                        .offset(y = logoOffsetY.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // Box stacks its children, so the 120 dp image is drawn over this 160 dp glow,
                    // with both centered.
                    Box(
                        modifier = Modifier
                            .size(160.dp)
                            .scale(iconScale)
                            .alpha(iconAlpha)
                            .drawBehind {
                                // The radius is half the box width, so the color fades to fully
                                // transparent exactly at the circle's edge.
                                drawCircle(
                                    brush = Brush.radialGradient(
                                        colors = listOf(
                                            ColorMist.copy(alpha = 0.35f),
                                            TitleColor.copy(alpha = 0.12f),
                                            Color.Transparent
                                        ),
                                        center = Offset(this.size.width / 2, this.size.height / 2),
                                        radius = this.size.width / 2
                                    )
                                )
                            }
                    )

                    // The image has no scale or alpha of its own, so it follows only the wrapper's
                    // logo values, not iconScale or iconAlpha.
                    Image(
                        painter = painterResource(id = R.drawable.app_icon_0516),
                        contentDescription = "App Logo",
                        modifier = Modifier
                            .size(120.dp)
                            .clip(RoundedCornerShape(24.dp)),
                        contentScale = ContentScale.Crop
                    )
                }

                Spacer(modifier = Modifier.height(20.dp))

                Text(
                    text = "小聚",
                    modifier = Modifier
                        .alpha(titleAlpha)
                        .offset(y = titleOffsetY.dp),
                    color = TitleColor,
                    fontSize = 32.sp,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 4.sp
                )

                Spacer(modifier = Modifier.height(12.dp))

                Text(
                    text = stringResource(R.string.splash_subtitle),
                    modifier = Modifier.alpha(subtitleAlpha),
                    color = StarColor.copy(alpha = 0.6f),
                    fontSize = 14.sp,
                    letterSpacing = 2.sp
                )

                Spacer(modifier = Modifier.height(48.dp))

                // The dots reuse subtitleAlpha, so they appear together with the subtitle. Their
                // color comes from the theme's primary color.
                LoadingDots(
                    color = WhereDrunkColors.LocalThemeColors.current.primary,
                    modifier = Modifier.alpha(subtitleAlpha)
                )
            }
        }

        // This label is anchored to the bottom of the outer Box, outside the lifted Column, and
        // fades in with subtitleAlpha.
        Text(
            text = "v0.82.86",
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 32.dp)
                .alpha(subtitleAlpha),
            color = StarColor.copy(alpha = 0.4f),
            fontSize = 12.sp
        )
    }
}

/**
 * Each Animatable starts from a hidden pose (alpha 0, logo scale 0.6, offsets 20 and 10) and is
 * driven to the pose SplashContent draws by default. Every .value is read during composition, so
 * each animation frame recomposes this function.
 */
@Composable
fun SplashScreen(
    onNavigateToLogin: () -> Unit,
    onNavigateToHome: () -> Unit,
    viewModel: AuthViewModel = hiltViewModel(),
) {
    var backgroundAlpha = remember { Animatable(0f) }
    var iconScale = remember { Animatable(0f) }
    var iconAlpha = remember { Animatable(0f) }
    var logoScale = remember { Animatable(0.6f) }
    var logoAlpha = remember { Animatable(0f) }
    var logoOffsetY = remember { Animatable(20f) }
    var titleAlpha = remember { Animatable(0f) }
    var titleOffsetY = remember { Animatable(10f) }
    var subtitleAlpha = remember { Animatable(0f) }

    // 星光闪烁动画（每颗星独立节奏）
    val infiniteTransition = rememberInfiniteTransition(label = "stars")
    // Each star's alpha runs from 0.2 to 0.8. In the default restart mode it snaps back to 0.2 at
    // the end of a cycle, and the tween's delay holds it there before each new rise, so every star
    // keeps its own rhythm.
    val starAlphas = Stars.map { star ->
        infiniteTransition.animateFloat(
            initialValue = 0.2f,
            targetValue = 0.8f,
            animationSpec = infiniteRepeatable(
                animation = tween(star.durationMillis, delayMillis = star.delayMillis),
            ),
            label = "star_alpha_${star.durationMillis}"
        )
    }

    // Keyed on Unit, so the sequence runs once while the screen stays in composition. Each
    // animateTo suspends until it finishes, so the steps run in order. The two launch blocks let
    // the spring scales run alongside the tweens that follow. The tweens add up to 300 + 500 + 450
    // + 450 + 400 + 400 + 300 = 2800 ms.
    LaunchedEffect(Unit) {
        val phaseStart = SystemClock.elapsedRealtime()
        // 背景渐入
        backgroundAlpha.animateTo(1f, tween(300))

        // 图标入场（缩放+透明度）
        launch {
            // A spring has no fixed duration, so it can still be settling after later steps begin.
            // Being a child of this effect, it is cancelled along with it.
            iconScale.animateTo(1f, spring(dampingRatio = Spring.DampingRatioMediumBouncy, stiffness = Spring.StiffnessLow))
        }
        iconAlpha.animateTo(1f, tween(500, easing = FastOutSlowInEasing))

        // LOGO 弹入
        launch {
            logoScale.animateTo(1f, spring(dampingRatio = Spring.DampingRatioMediumBouncy, stiffness = Spring.StiffnessLow))
        }
        logoAlpha.animateTo(1f, tween(450, easing = FastOutSlowInEasing))
        // The slide starts only once the alpha reaches 1, so the logo fades in 20 dp low and then
        // moves up.
        logoOffsetY.animateTo(0f, tween(450, easing = FastOutSlowInEasing))

        // 标题渐入
        titleAlpha.animateTo(1f, tween(400, easing = FastOutSlowInEasing))
        titleOffsetY.animateTo(0f, tween(400, easing = FastOutSlowInEasing))

        // 副标题
        subtitleAlpha.animateTo(1f, tween(300, easing = LinearEasing))

        // 维持显示，补齐 2500ms 总驻留
        val phaseElapsed = SystemClock.elapsedRealtime() - phaseStart
        // The stay pads the time already spent on the animations above up to 2500 ms in total.
        // coerceAtLeast keeps it from going negative if phaseElapsed exceeds 2500.
        val stayMs = (2500L - phaseElapsed).coerceAtLeast(0)
        // The tweens alone take about 2800 ms at normal animation speed, so phaseElapsed usually
        // passes 2500 and this delay is skipped.
        if (stayMs > 0) delay(stayMs)

        // 自动登录检测
        viewModel.validateToken()
        // If neither state arrives within 3000 ms, withTimeout throws. The catch turns that, and
        // any other exception but this effect's own cancellation (ensureActive rethrows it), into
        // false, so the user lands on login.
        val success = try {
            withTimeout(3000) {
                // The predicate skips every state other than Authenticated and Unauthenticated, so
                // only one of those two ends the wait, and first stops collecting once it matches.
                viewModel.authState.first { it is AuthState.Authenticated || it is AuthState.Unauthenticated }
            } is AuthState.Authenticated
        } catch (e: Exception) {
            ensureActive()
            false
        }

        // Each callback is reached only after both the entrance and the auth check have finished.
        // Neither runs if the effect is cancelled before this point.
        if (success) {
            onNavigateToHome()
        } else {
            onNavigateToLogin()
        }
    }

    // Reading every star's value here subscribes this composition to all seven animations, so the
    // star field redraws on each frame.
    val starAlphaFloats = starAlphas.map { it.value }

    SplashContent(
        backgroundAlpha = backgroundAlpha.value,
        iconScale = iconScale.value,
        iconAlpha = iconAlpha.value,
        logoScale = logoScale.value,
        logoAlpha = logoAlpha.value,
        logoOffsetY = logoOffsetY.value,
        titleAlpha = titleAlpha.value,
        titleOffsetY = titleOffsetY.value,
        subtitleAlpha = subtitleAlpha.value,
        starAlphas = starAlphaFloats,
    )
}
