package app.social

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.alderex.R

/** The add-by-scan page's bar pieces that app.chat2.ScanAddFriendContent draws, written from its calls: the title and the back arrow. */
object ScanAddFriendLambdas {
    val title: @Composable () -> Unit = { Text(stringResource(R.string.social_add_friend)) }

    val navigationIcon: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back))
    }
}
