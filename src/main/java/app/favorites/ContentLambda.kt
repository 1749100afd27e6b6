/*
 * Private inline composable passing its text resource and content lambda to FavoritesQuotaBanner.
 */
package app.favorites

import androidx.compose.runtime.Composable

@Composable
private inline fun ContentLambda(textRes: Int, noinline content: () -> Unit) = FavoritesQuotaBanner(textRes, content)
