/*
 * Compose VisualTransformation that colors @mentions in a text field without changing its
 * characters. It copies the plain text into a new AnnotatedString and finds every regex match.
 * Each match gets a span in highlightColor. The result uses an identity offset mapping, since
 * nothing is inserted or removed and cursor positions line up one to one.
 */
package app.chat2;

import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.SpanStyle;
import androidx.compose.ui.text.input.OffsetMapping;
import androidx.compose.ui.text.input.TransformedText;
import androidx.compose.ui.text.input.VisualTransformation;
import app.chat.ChatUtils;
import app.ui.text.MatchResultHolder;
import app.ui.text.MatchResultItem;
import app.ui.text.RegexMatcher;

import java.util.Iterator;

public final class MentionHighlightTransformation implements VisualTransformation {
   public final long highlightColor;
   public final RegexMatcher mentionRegex;

   public MentionHighlightTransformation(long highlightColor) {
      this.highlightColor = highlightColor;
      // Matches @ followed by one or more non-space characters and at most one trailing
      // whitespace. Example: in "hi @ann and @bo" the matches are "@ann " with its space and
      // "@bo". A lone "@" followed by a space does not match.
      this.mentionRegex = new RegexMatcher("@\\S+\\s?");
   }

   @Override
   public TransformedText filter(AnnotatedString text) {
      ChatUtils.checkParameterNotNull(text, "text");
      AnnotatedString.Builder builder = new AnnotatedString.Builder(0, 1, null);
      // Only the raw string is copied, so any spans already on the input are not carried into the
      // result.
      builder.append(text.getText());
      String plainText = text.getText();
      Iterator iterator = RegexMatcher.findAll(this.mentionRegex, plainText).iterator();
      while(iterator.hasNext()) {
         MatchResultItem match = (MatchResultItem)iterator.next();
         // A new style carrying highlightColor is built for each match.
         SpanStyle spanStyle = new SpanStyle(this.highlightColor, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, 0xFFFE, null);
         MatchResultHolder holder = (MatchResultHolder)match;
         // The range end is inclusive, the span end exclusive
         builder.addStyle(spanStyle, holder.getRange().first, holder.getRange().last + 1);
      }
      return new TransformedText(builder.toAnnotatedString(), OffsetMapping.Companion.getIdentity());
   }
}
