/*
 * A plain data holder for one codec's settings, with public mutable fields.
 */
package valnorel;

public class Codec {
	
	public int sampleRate;
	public boolean enabled;
	public int priority;
	public String mimeType;
	public boolean silenceSuppression;
	public int id;
	public String name;
	public int order;

}
