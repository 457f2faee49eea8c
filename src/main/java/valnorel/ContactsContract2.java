package valnorel;

import android.net.Uri;
import android.provider.BaseColumns;

public class ContactsContract2 implements BaseColumns, MarkerInterface,
		ContactsColumns {

	public static final Uri CONTENT_URI = Uri.withAppendedPath(
			ContactsUris.AUTHORITY_URI, "contacts");

	public static final Uri CONTENT_LOOKUP_URI = Uri.withAppendedPath(
			CONTENT_URI, "lookup");

	public static final Uri FREQUENT_URI = Uri.withAppendedPath(CONTENT_URI,
			"frequent");

	private ContactsContract2() {
	}

}
