/*
 * Groups integer id arrays by view name. Each array is paired with index constants named after it,
 * with the array name, an underscore, then the attribute name. Each index constant's value is a
 * position in its own array, and every array has exactly as many entries as it has index
 * constants. Reordering an array's entries changes what each index reads.
 */
package valnorel;

public final class StyleableIds {
  /**
   * The constants are sorted by name, not by value.
   */
  public static final int ContactBrowser_contact_browser_background = 0;
  public static final int ContactListItemView_activated_background = 2;
  public static final int ContactListItemView_list_item_contacts_count_text_color = 22;
  public static final int ContactListItemView_list_item_contacts_count_text_size = 24;
  public static final int ContactListItemView_list_item_data_color = 28;
  public static final int ContactListItemView_list_item_data_width_weight = 25;
  public static final int ContactListItemView_list_item_display_name_color = 27;
  public static final int ContactListItemView_list_item_divider = 4;
  public static final int ContactListItemView_list_item_gap_between_image_and_text = 9;
  public static final int ContactListItemView_list_item_gap_between_label_and_data = 10;
  public static final int ContactListItemView_list_item_header_background_color = 29;
  public static final int ContactListItemView_list_item_header_height = 19;
  public static final int ContactListItemView_list_item_header_text_color = 17;
  public static final int ContactListItemView_list_item_header_text_indent = 16;
  public static final int ContactListItemView_list_item_header_text_size = 18;
  public static final int ContactListItemView_list_item_header_underline_color = 21;
  public static final int ContactListItemView_list_item_header_underline_height = 20;
  /**
   * This is position 0 of ContactListItemView, the same number as
   * ContactBrowser_contact_browser_background but in a different array.
   */
  public static final int ContactListItemView_list_item_height = 0;
  public static final int ContactListItemView_list_item_label_width_weight = 26;
  public static final int ContactListItemView_list_item_padding_bottom = 7;
  public static final int ContactListItemView_list_item_padding_left = 8;
  public static final int ContactListItemView_list_item_padding_right = 6;
  public static final int ContactListItemView_list_item_padding_top = 5;
  public static final int ContactListItemView_list_item_photo_size = 13;
  public static final int ContactListItemView_list_item_prefix_highlight_color = 15;
  public static final int ContactListItemView_list_item_presence_icon_margin = 11;
  public static final int ContactListItemView_list_item_presence_icon_size = 12;
  public static final int ContactListItemView_list_item_profile_photo_size = 14;
  public static final int ContactListItemView_list_item_text_indent = 23;
  public static final int ContactListItemView_list_section_header_height = 1;
  public static final int ContactListItemView_quickContactBadgeStyleWindowMedium = 31;
  public static final int ContactListItemView_section_header_background = 3;
  public static final int ContactListItemView_textColorSecondary = 30;
  /**
   * The six DialpadButton indexes run 0 to 5 with none repeated.
   */
  public static final int DialpadButton_label_num = 0;
  public static final int DialpadButton_label_num_size = 1;
  public static final int DialpadButton_label_num_text = 2;
  public static final int DialpadButton_label_num_text_size = 3;
  public static final int DialpadButton_margin = 5;
  public static final int DialpadButton_row_number = 4;
  /**
   * Two indexes, 0 and 1, matching the two-entry ProportionalLayout array.
   */
  public static final int ProportionalLayout_direction = 0;
  public static final int ProportionalLayout_ratio = 1;
  /**
   * The five TouchListView indexes cover 0 to 4 once each.
   */
  public static final int TouchListView_dragndrop_background = 3;
  public static final int TouchListView_expanded_height = 1;
  public static final int TouchListView_grabber = 2;
  public static final int TouchListView_normal_height = 0;
  public static final int TouchListView_remove_mode = 4;
  /**
   * Height is index 1 and width index 0, matching the two entries of ViewGroup_Layout.
   */
  public static final int ViewGroup_Layout_layout_height = 1;
  public static final int ViewGroup_Layout_layout_width = 0;
  /**
   * One entry, so index 0 is its only valid position.
   */
  public static final int[] ContactBrowser = { 2130772013 };
  /**
   * 32 entries, matching the 32 ContactListItemView index constants, which cover 0 to 31 once
   * each.
   */
  public static final int[] ContactListItemView = { 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000, 2130772001, 2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007, 2130772008, 2130772009, 2130772010 };
  /**
   * Six entries, one for each DialpadButton index from 0 to 5.
   */
  public static final int[] DialpadButton = { 2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973 };
  public static final int[] ProportionalLayout = { 2130772014, 2130772015 };
  /**
   * Five entries, read through the TouchListView indexes 0 to 4.
   */
  public static final int[] TouchListView = { 2130771974, 2130771975, 2130771976, 2130771977, 2130771978 };
  public static final int[] ViewGroup_Layout = { 2130772011, 2130772012 };
}
