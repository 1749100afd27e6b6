package app.status.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// The photo grids with a click that takes the tapped photo's url (app/social/ui/ComposableSwitchLambda's kinds 1 to 3 and
// its other kinds, ListContentLambda's photoGrid); PhotoSection's grids draw them.

@Composable
fun twoPhotos(photos: List<String>, onClick: (String) -> Unit) = TwoPhotos(photos) { onClick(photos[it]) }

@Composable
fun threePhotos(photos: List<String>, onClick: (String) -> Unit) = ThreePhotos(photos) { onClick(photos[it]) }

@Composable
fun fourPhotos(photos: List<String>, onClick: (String) -> Unit) = FourPhotos(photos) { onClick(photos[it]) }

@Composable
fun gridPhotos(photos: List<String>, onClick: (String) -> Unit) = GridPhotos(photos) { onClick(photos[it]) }

@Composable
fun photoGrid(photos: List<String>, onClick: (String) -> Unit, modifier: Modifier) = PhotoGrid(photos, { onClick(photos[it]) }, modifier)
