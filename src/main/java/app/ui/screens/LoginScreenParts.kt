package app.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.random.Random

/** One drifting light of the login starfield; x and y are fractions of the layer's size. */
class FeedBody(
    var x: Float,
    var y: Float,
    val size: Float,
    vx: Float,
    vy: Float,
    val alphaSpeed: Float,
    val alphaPhase: Float,
    val alphaBuilder: Float,
) {
    val baseVx = vx
    val baseVy = vy
    var currentAlpha = 0f

    /** Starts the particle again just above the top edge once it has drifted off the bottom. */
    fun reset() {
        y = -0.1f
        currentAlpha = 0f
    }
}

/** Moves the particles each frame until the layer leaves composition. */
suspend fun updateParticles(particles: List<FeedBody>, lastSpawn: MutableState<Long>) {
    @Suppress("UNCHECKED_CAST")
    ParticleFrameLoop(particles, lastSpawn as MutableState<Any?>).run()
}

/** Adds particles every few seconds until the layer leaves composition. */
suspend fun spawnParticles(rng: Random, particles: MutableList<FeedBody>) = ParticleSpawnLoop(rng, particles).run()

/** Draws the particles as soft gold dots; reading [frame] redraws the layer on every frame. */
class ParticleDrawer(
    private val particles: List<FeedBody>,
    private val twinkle: State<Float>,
    private val frame: State<Long>,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        frame.value
        val pulse = 0.75f + 0.25f * twinkle.value
        particles.forEach { p ->
            scope.drawCircle(
                color = accentColor.copy(alpha = (p.currentAlpha * 0.3f * pulse).coerceIn(0f, 1f)),
                radius = with(scope) { (p.size / 20f).dp.toPx() },
                center = Offset(p.x * scope.size.width, p.y * scope.size.height),
            )
        }
    }
}

/** Title of the dialog shown when the server refuses to sign this account in. */
@Composable
fun DialogTitle() = Text("无法登录")

@Composable
fun DialogText() = Text("该账号当前无法登录，请联系客服。")

/** The field's decoration: the placeholder while the value is empty, under the text field itself. */
@Composable
fun SlotLambda(value: String, placeholder: String, innerTextField: @Composable () -> Unit) {
    Box {
        if (value.isEmpty()) {
            Text(placeholder, color = mutedColor.copy(alpha = 0.5f), fontSize = 15.sp)
        }
        innerTextField()
    }
}

/** Routes a tap on the agreement text to the service or privacy link under it. */
class AgreementLinkClick(
    private val text: AnnotatedString,
    private val onServiceClick: () -> Unit,
    private val onPrivacyClick: () -> Unit,
) : (Int) -> Unit {
    override fun invoke(offset: Int) {
        text.getStringAnnotations(offset, offset).firstOrNull()?.let {
            when (it.tag) {
                "service" -> onServiceClick()
                "privacy" -> onPrivacyClick()
            }
        }
    }
}
