package valnorel;

/**
 * Dimen resource identifiers. <br>
 */
public final class DimenResources {

    /** Resource identifier: contact_browser_list_item_photo_size. */
    public static final int contact_browser_list_item_photo_size = 0x7f0c0002;
    /** Resource identifier: contact_browser_list_item_text_indent. */
    public static final int contact_browser_list_item_text_indent = 0x7f0c0003;
    /** Resource identifier: contact_browser_list_top_margin. */
    public static final int contact_browser_list_top_margin = 0x7f0c0001;
    /** Resource identifier: contact_tile_divider_padding. */
    public static final int contact_tile_divider_padding = 0x7f0c0006;
    /** Resource identifier: contact_tile_list_padding_top. */
    public static final int contact_tile_list_padding_top = 0x7f0c0008;
    /** Resource identifier: contact_tile_shadowbox_height. */
    public static final int contact_tile_shadowbox_height = 0x7f0c0007;
    /** Resource identifier: detail_item_side_margin. */
    public static final int detail_item_side_margin = 0x7f0c0004;
    /** Resource identifier: empty_message_top_margin. */
    public static final int empty_message_top_margin = 0x7f0c0009;
    /** Resource identifier: fastscroll_overlay_size. */
    public static final int fastscroll_overlay_size = 0x7f0c000b;
    /** Resource identifier: fastscroll_thumb_height. */
    public static final int fastscroll_thumb_height = 0x7f0c000d;
    /** Resource identifier: fastscroll_thumb_width. */
    public static final int fastscroll_thumb_width = 0x7f0c000c;
    /** Resource identifier: list_section_divider_min_height. */
    public static final int list_section_divider_min_height = 0x7f0c0000;
    /** Resource identifier: list_visible_scrollbar_padding. */
    public static final int list_visible_scrollbar_padding = 0x7f0c0005;
    /** Resource identifier: quick_contact_top_position. */
    public static final int quick_contact_top_position = 0x7f0c000a;
}
