/*
 * Plain contact record tied to the engine that owns it.
 */
package valnorel;

public class ContactInfo {
	public int index;

	int accountId;

	/**
	 * Protocol identifier.
	 */
	Protocol protocol;

	/**
	 * Display name.
	 */
	public String name;
	
	int count;
	
	ContactSource source;
	
	final VoipEngine owner;
	
	public ContactInfo(final VoipEngine owner) {
		this.owner = owner;
	}
	
	public final String getNameWithCount() {
	    // For example, name "Bob" with count 3 gives "Bob (3)"; a null name prints as "null".
	    return name + " (" + count + ")";
	}
}
