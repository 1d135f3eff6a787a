/*
 * Immutable pair of a recovery question's id and text; PrefUtils.questions numbers them from 1.
 */
package unnamed;

//A password recovery question
public class Question {

    private int id;
    private String text;

    public Question(int id, String text) {
        this.id = id;
        this.text = text;
    }

    public int id() {
        return id;
    }

    public String text() {
        return text;
    }
}
