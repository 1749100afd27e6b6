/*
 * Adds particles to a list forever. After a first wait of 2000 to 5000 ms, each round adds one
 * FeedBody with a random position, size and speed when fewer than 4 exist, then waits another 2000
 * to 5000 ms.
 */
package app.ui.screens

import app.chat.PartyScreenUtils
import kotlin.random.Random

class ParticleSpawnLoop(
    private val random: Random,
    private val particles: MutableList<FeedBody>,
) {
    suspend fun run() {
        // 初次延迟
        PartyScreenUtils.delay((random.nextFloat() * 3000 + 2000).toLong())
        while (true) {
            // 限制最多 4 个粒子
            if (particles.size < 4) {
                val pSize = 110f + (random.nextFloat() * 50f)
                val speedFactor = 0.7f + random.nextFloat() * 0.8f
                val wobbleBase = 0.6f + random.nextFloat() * 0.4f
                // One speedFactor between 0.7 and 1.5 scales both velocities and alphaBuilder, so
                // a factor of 1.5 gives alphaBuilder 0.8 + 1.8 = 2.6; y starts between -0.2 and 0.
                particles.add(
                    FeedBody(
                        x = random.nextFloat() * 0.8f + 0.05f,
                        y = -(random.nextFloat() * 0.2f),
                        size = pSize,
                        vx = (random.nextFloat() * 0.01f + 0.01f) * speedFactor,
                        vy = (random.nextFloat() * 0.1f + 0.05f) * speedFactor,
                        alphaSpeed = wobbleBase,
                        alphaPhase = wobbleBase,
                        alphaBuilder = 0.8f + speedFactor * 1.2f,
                    ),
                )
            }
            // 间隔延迟
            PartyScreenUtils.delay((random.nextFloat() * 3000 + 2000).toLong())
        }
    }
}
