/*
 * Immutable pair of a question string and an answer string with value equality: two items are
 * equal when both strings match.
 */
package app.profile.ui;

public final class FaqItem {
    public final String answer;
    public final String question;

    public FaqItem(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FaqItem)) {
            return false;
        }
        FaqItem faqItem = (FaqItem) obj;
        return app.chat.ChatUtils.areEqual(this.question, faqItem.question) && app.chat.ChatUtils.areEqual(this.answer, faqItem.answer);
    }

    @Override
    public final int hashCode() {
        // Example: question "a" (hash 97) and answer "b" (hash 98) give 97 * 31 + 98 = 3105. Both
        // fields are dereferenced, so hashing an item with a null field throws
        // NullPointerException.
        return this.answer.hashCode() + (this.question.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return util.ComposeNodeHelper.appendAndFinish(new StringBuilder("FaqItem(question=").append(this.question).append(", answer="), this.answer, ")");
    }
}
