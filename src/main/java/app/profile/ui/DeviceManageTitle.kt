/*
 * Renders a fixed title string in the theme's primary text color at 17 sp, semi-bold; it is
 * private to this file.
 */
package app.profile.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors

@Composable private fun DeviceManageTitle(colors: AppThemeColors) { Text("设备管理", color = colors.textPrimary, fontSize = 17.sp, fontWeight = FontWeight.SemiBold) }
