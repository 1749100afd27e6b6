package app.vip.ui

import androidx.compose.ui.graphics.Color

/** How an order status is labelled (StatusStyle.java is its compiled shape and stays out of the build). */
data class StatusStyle(val text: String, val textColor: Color, val bgColor: Color)
