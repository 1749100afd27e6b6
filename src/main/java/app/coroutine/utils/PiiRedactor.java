/*
 * Masks sensitive values in a message through four regex replacements run in sequence, each on the
 * previous output: values after token, Bearer and password markers, then any eleven-digit run.
 */
package app.coroutine.utils;

import app.chat.ChatUtils;

import java.util.regex.Pattern;

public abstract class PiiRedactor {
    public static String redactSecrets(String message) {
        ChatUtils.checkNotNullParameter(message, "message");

        Pattern tokenPattern = Pattern.compile("token[=:]\\s*\\S+");
        ChatUtils.checkNotNullExpressionValue(tokenPattern, "compile(...)");
        // Matching is case-sensitive and \S+ stops at whitespace, so "token: abc1 x" becomes
        // "token=*** x" with the separator rewritten to '='.
        String tmpString = tokenPattern.matcher(message).replaceAll("token=***");
        ChatUtils.checkNotNullExpressionValue(tmpString, "replaceAll(...)");
        Pattern bearerPattern = Pattern.compile("Bearer\\s+\\S+");
        ChatUtils.checkNotNullExpressionValue(bearerPattern, "compile(...)");
        String redactedMessage = bearerPattern.matcher(tmpString).replaceAll("Bearer ***");
        ChatUtils.checkNotNullExpressionValue(redactedMessage, "replaceAll(...)");
        Pattern passwordPattern = Pattern.compile("password[=:]\\s*\\S+");
        ChatUtils.checkNotNullExpressionValue(passwordPattern, "compile(...)");
        tmpString = passwordPattern.matcher(redactedMessage).replaceAll("password=***");
        ChatUtils.checkNotNullExpressionValue(tmpString, "replaceAll(...)");
        // Any eleven consecutive digits match, even inside a longer number, so a 12-digit run
        // keeps its last digit after the mask.
        Pattern phonePattern = Pattern.compile("\\d{11}");
        ChatUtils.checkNotNullExpressionValue(phonePattern, "compile(...)");
        tmpString = phonePattern.matcher(tmpString).replaceAll("***phone***");
        ChatUtils.checkNotNullExpressionValue(tmpString, "replaceAll(...)");
        return tmpString;

    }

}
