/*
 * Checks the order in which FaceResultMapper reports FaceState for the first face: an empty list
 * gives NO_FACE, then size decides too far or too close before centring is considered. Each call
 * builds a new mapper on a 1000 x 1000 preview, but all share one analyzer whose callback appends
 * to states, so the list records every call in order.
 */
package app.avatar

import android.graphics.Rect
import com.google.mlkit.vision.face.Face
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FaceResultMapperTest {
    private val states = mutableListOf<FaceState>()
    private val analyzer = FaceAnalyzer { state: FaceState -> states.add(state) }

    // A face box of the given width, centred at (cx, cy), judged on a 1000 x 1000 preview.
    private fun judge(width: Int, cx: Int = 500, cy: Int = 400) =
        FaceResultMapper(analyzer, 1000, 1000)(listOf(Face(Rect(cx - width / 2, cy - width / 2, cx + width / 2, cy + width / 2))))

    @Test
    fun theFirstFaceIsJudgedBySizeThenByCentring() {
        FaceResultMapper(analyzer, 1000, 1000)(emptyList())
        judge(300)
        judge(150)
        judge(700)
        judge(300, cx = 800)
        // This box is both small and off centre, and it reads FACE_TOO_FAR, so size is checked
        // before centring; judge(300) alone builds Rect(350, 250, 650, 550) and reads FACE_OK.
        judge(150, cx = 800)
        assertEquals(
            listOf(FaceState.NO_FACE, FaceState.FACE_OK, FaceState.FACE_TOO_FAR, FaceState.FACE_TOO_CLOSE, FaceState.FACE_OFF_CENTER, FaceState.FACE_TOO_FAR),
            states,
        )
    }
}
