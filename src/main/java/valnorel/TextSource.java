/*
 * Single-method supplier of text.
 */
package valnorel;

public interface TextSource {
	String getText();
}
