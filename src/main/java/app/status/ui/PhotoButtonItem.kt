package app.status.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors

/**
 * Grid tile 0.75 wide per unit of height, so taller than wide; opens the camera or, otherwise, the
 * photo picker.
 */
@Composable
fun LazyGridItemScope.PhotoButtonItem(
    colorScheme: AppThemeColors,
    context: android.content.Context,
    showPhotoPicker: ResultLauncher,
    showCamera: State<Boolean>,
    setShowCamera: ResultLauncher,
    pendingPhotoSeven: MutableState<Boolean>
) {
    // 拍照按钮
    Box(
        modifier = Modifier
            .aspectRatio(0.75f)
            .roundedCorners(8.dp)
            .ghostBorder(
                radius = 8.dp,
                borderWidth = 1.5.dp,
                color = colorScheme.primary.copy(alpha = 0.35f)
            )
            .clickable {
                if (showCamera.value) {
                    // Flag is set before launching, so it is already true when the camera result
                    // comes back.
                    pendingPhotoSeven.value = true
                    setShowCamera.launch(context)
                } else {
                    // With showCamera false, the photo picker opens instead and no pending flag is
                    // set.
                    showPhotoPicker.launch(context)
                }
            },
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Emoji icon above a smaller, dimmed label.
            Text("📷", fontSize = 28.sp)
            Text(
                "拍照",
                fontSize = 10.sp,
                color = colorScheme.primary.copy(alpha = 0.7f)
            )
        }
    }
}
