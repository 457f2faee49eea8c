package valnorel;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.valnorel.android.voixtalk.app.R;

/**
 * Draws a draggable thumb at the right edge of an AbsListView. While dragging, it jumps the list
 * to the matching position and shows the current section in an overlay. It moves through
 * STATE_NONE, STATE_VISIBLE, STATE_DRAGGING and STATE_EXIT, and FadeTask drives the fade out.
 */
public class FastScroller {

	/** Width (in pixels) of the scrollbar thumb. */
	private int thumbWidth;

	/** Height (in pixels) of the scrollbar thumb. */
	private int thumbHeight;

	/** Reference to the absListView object this FastScroller is bound to. */
	AbsListView listView;

	/** Last known total item count of the list. */
	private int lastCount = -1;

	/** Whether the list has enough items to show the thumb. */
	private boolean hasEnoughItems;

	/**
	 * The thumb is shown only when the list holds at least this many screenfuls. With integer
	 * division, 40 items over 10 visible qualifies and 39 does not.
	 */
	private static int MIN_PAGE_RATIO = 4;

	private Drawable thumbDrawable;

	private Drawable overlayDrawable;

	private boolean thumbNeedsLayout;

	private static final int STATE_NONE = 0;

	private static final int STATE_VISIBLE = 2;

	private static final int STATE_DRAGGING = 3;

	private static final int STATE_EXIT = 4;

	private int state;

	private FadeTask fadeTask;

	private SectionIndexer sectionIndexer;

	private Handler mHandler = new Handler();

	private int overlaySize;

	private RectF overlayRect;

	private boolean showSectionText;

	private Paint paint;

	private boolean sectionsNeedUpdate;
	
	private int lastPosition;
	
	private Object[] sections;
	
	private BaseAdapter adapter;
	
	private String sectionText;

	private int thumbPosition;

	private int headerCount;

	public FastScroller(Context context, AbsListView listView) {
		this.listView = listView;
		Resources res = context.getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		thumbDrawable = res
				.getDrawable(R.drawable.scrollbar_handle_accelerated_anim2);
		thumbWidth = context.getResources().getDimensionPixelSize(
				R.dimen.fastscroll_thumb_width);
		thumbHeight = context.getResources().getDimensionPixelSize(
				R.dimen.fastscroll_thumb_height);
		thumbNeedsLayout = true;
		overlayDrawable = res.getDrawable(R.drawable.menu_submenu_background);
		sectionsNeedUpdate = true;
		// listView must already be set here, because this reads the list's adapter.
		updateSections();
		overlaySize = context.getResources().getDimensionPixelSize(
				R.dimen.fastscroll_overlay_size);
		overlayRect = new RectF();

		int w = dm.widthPixels;
		int h = dm.heightPixels;

		if (thumbDrawable != null) {
			// These first bounds use the display width; showThumb later replaces them with the
			// list's own width.
			thumbDrawable.setBounds(w - thumbWidth, 0, w, thumbHeight);
		}
		// The overlay is centred horizontally and placed a tenth of the screen height from the
		// top.
		overlayRect.left = (w - overlaySize) / 2;
		overlayRect.right = overlayRect.left + overlaySize;
		overlayRect.top = h / 10;
		overlayRect.bottom = overlayRect.top + overlaySize;
		if (overlayDrawable != null) {
			overlayDrawable.setBounds((int) overlayRect.left,
					(int) overlayRect.top, (int) overlayRect.right,
					(int) overlayRect.bottom);
		}
		fadeTask = new FadeTask(this);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
		// Text is half the overlay size, e.g. 50 px in a 100 px overlay.
		paint.setTextSize(overlaySize / 2);
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		state = STATE_NONE;
	}
	
	/**
	 * Entering STATE_VISIBLE or STATE_DRAGGING cancels any pending fade. STATE_EXIT only repaints
	 * the thumb strip so that draw() starts the fade animation.
	 */
	public final void setState(int state) {
		switch (state) {
		case STATE_NONE:
			mHandler.removeCallbacks(fadeTask);
			listView.invalidate();
			break;
		case STATE_VISIBLE:
			// Draw the thumb
			if (this.state != STATE_VISIBLE) {
				// Bounds and alpha are reset only on entering the visible state, not on repeated
				// calls.
				showThumb();
			}
			// fall through
		case STATE_DRAGGING:
			mHandler.removeCallbacks(fadeTask);
			break;
		case STATE_EXIT:
			// Redraw the thumb area
			int w = listView.getWidth();
			listView.invalidate(w - thumbWidth, thumbPosition, w, thumbPosition
					+ thumbHeight);
			break;
		}
		this.state = state;
	}

	public final int getState() {
		return state;
	}

	/**
	 * Restores the full width and the alpha of 208 that the fade starts from.
	 */
	private void showThumb() {
		int w = listView.getWidth();
		thumbDrawable.setBounds(w - thumbWidth, 0, w, thumbHeight);
		thumbDrawable.setAlpha(208);
	}

	/**
	 * Hides the thumb.
	 */
	public final void stop() {
		setState(STATE_NONE);
	}

	/**
	 * In STATE_EXIT each call shrinks and fades the thumb and invalidates its strip again, so
	 * frames keep coming until alpha reaches 0.
	 */
	public final void draw(Canvas canvas) {
		if (state == STATE_NONE) {
			return;
		}

		// Draw the following items only if not in "None" state

		// Draw the position the thumb
		int y = thumbPosition;
		int viewWidth = listView.getWidth();

		int alpha = -1;
		FadeTask fadeTask = this.fadeTask;
		if (state == STATE_EXIT) {
			alpha = fadeTask.getAlpha();
			// Opacity drops only in the second half of the fade. Alpha 104 and above keeps 208;
			// below that it is doubled, e.g. 50 gives 100.
			if (alpha < 104) {
				thumbDrawable.setAlpha(alpha * 2);
			}
			// Width shrinks with alpha, e.g. alpha 104 leaves half the thumb width showing.
			int left = viewWidth - thumbWidth * alpha / 208;
			thumbDrawable.setBounds(left, 0, viewWidth, thumbHeight);
			// The next onScroll then calls showThumb to undo the shrunken bounds.
			thumbNeedsLayout = true;
		}

		// Thumb bounds start at y 0, so the canvas is shifted to the thumb position and back
		// again.
		canvas.translate(0, y);
		thumbDrawable.draw(canvas);
		canvas.translate(0, -y);

		// If we're dragging the scroller (i.e. in "Dragging" state)
		// show the section text
		if (state == STATE_DRAGGING) {
			if (showSectionText) {
				overlayDrawable.draw(canvas);
				final Paint paint = this.paint;

				float descent = paint.descent();
				final RectF rectF = overlayRect;
				final String text = sectionText;
				// The baseline sits a quarter of the overlay below its centre, minus the descent,
				// e.g. 25 px below for a 100 px overlay.
				canvas.drawText(text,
						(int) (rectF.left + rectF.right) / 2,
						overlaySize / 4 + (int) (rectF.top + rectF.bottom) / 2
								- descent, paint);
			}
		} else if (state == STATE_EXIT) {
			if (alpha == 0) {
				setState(STATE_NONE);
			} else {
				listView.invalidate(viewWidth - thumbWidth, y, viewWidth, y
						+ thumbHeight);
			}
		}
	}

	/**
	 * Handles the ListView scroll event and positions the thumb accordingly.
	 * 
	 * @param firstVisibleItem
	 *            Position of the first visible item in the ListView.
	 * @param visibleItemCount
	 *            Number of items visible in the ListView.
	 * @param totalItemCount
	 *            Total number of items in the ListView.
	 */
	public final void onScroll(int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// Are there enough items to display a thumb?
		if (lastCount != totalItemCount && visibleItemCount > 0) {
			// Recomputed only when the count changes and items are visible, which also avoids
			// dividing by zero.
			lastCount = totalItemCount;
			hasEnoughItems = (lastCount / visibleItemCount) >= MIN_PAGE_RATIO;
		}
		if (!hasEnoughItems) {
			if (state != STATE_NONE) {
				setState(STATE_NONE);
			}
			return;
		}
		if (totalItemCount - visibleItemCount > 0 && state != STATE_DRAGGING) {
			// Maps the first visible item onto the thumb's travel. For example, height 800, thumb
			// 50 and item 30 of 100 with 10 visible gives 750*30/90 = 250. The thumb is not moved
			// here while dragging, since the finger sets its position then.
			thumbPosition = (listView.getHeight() - thumbHeight)
					* firstVisibleItem / (totalItemCount - visibleItemCount);
			if (thumbNeedsLayout) {
				showThumb();
				thumbNeedsLayout = false;
			}
		}
		// Allows the next drag move to reposition the list, once per scroll callback.
		sectionsNeedUpdate = true;
		// Only show the thumb when the first visible position has changed
		if (firstVisibleItem != lastPosition) {
			lastPosition = firstVisibleItem;
			if (state != STATE_DRAGGING) {
				setState(STATE_VISIBLE);
				// The fade starts 1.5 s after the last scroll that changed the first visible item.
				mHandler.postDelayed(fadeTask, 1500);
			}
		}
	}

	/**
	 * Unwraps a HeaderViewListAdapter to reach a SectionIndexer and records its header count,
	 * which is added back to every jump target. The unwrapped adapter must be a BaseAdapter or
	 * null. Without an indexer, a single blank section is used, which hides the overlay text.
	 */
	private void updateSections() {
		Adapter adapter = listView.getAdapter();
		sectionIndexer = null;
		if (adapter instanceof HeaderViewListAdapter) {
			headerCount = ((HeaderViewListAdapter) adapter).getHeadersCount();
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		if (adapter instanceof SectionIndexer) {
			this.adapter = (BaseAdapter) adapter;
			sectionIndexer = (SectionIndexer) adapter;
			sections = sectionIndexer.getSections();
		} else {
			this.adapter = (BaseAdapter) adapter;
			sections = new String[] { " " };
		}
	}

	/**
	 * Claims only an ACTION_DOWN on the visible thumb, and switches to dragging.
	 */
	public final boolean onInterceptTouchEvent(MotionEvent me) {
		boolean result = false;
		if (state > STATE_NONE
				&& me.getAction() == MotionEvent.ACTION_DOWN) {
			if (isOverThumb(me.getX(), me.getY())) {
				setState(STATE_DRAGGING);
				result = true;
			}
		}
		return result;

	}

	/**
	 * Called when a new touch event occurs in the ListView.
	 * 
	 * @param me
	 *            The motion event detected
	 * @return Boolean value if the event was consumed or not
	 */
	public final boolean onTouchEvent(MotionEvent me) {
		// If the state is STATE_NONE, ignore and let ListView handle it
		if (state == STATE_NONE) {
			return false;
		}
		int action = me.getAction();

		if (action == MotionEvent.ACTION_DOWN) {
			if (isOverThumb(me.getX(), me.getY())) {
				// The user pressed the fast scroller, so we switch the state to
				// STATE_DRAGGING and consume the
				// event
				setState(STATE_DRAGGING);
				// The adapter may not have existed when this object was constructed.
				if (adapter == null && listView != null) {
					updateSections();
				}
				if (listView != null) {
					// Keeps parent views from taking over the drag.
					listView.requestDisallowInterceptTouchEvent(true);
				}
				// The list gets a cancel so it drops its own press and scroll handling for this
				// gesture.
				MotionEvent cancelEvent = MotionEvent.obtain(0, 0,
						MotionEvent.ACTION_CANCEL, 0, 0, 0);
				listView.onTouchEvent(cancelEvent);
				cancelEvent.recycle();
				return true;
			}
		} else if (action == MotionEvent.ACTION_UP) {
			if (state == STATE_DRAGGING) {
				if (listView != null) {
					listView.requestDisallowInterceptTouchEvent(false);
				}
				// If the FastScroller was dragged, restore the state and
				// consume the event
				setState(STATE_VISIBLE);
				Handler handler = this.mHandler;
				handler.removeCallbacks(fadeTask);
				// The fade starts 1 s after release.
				handler.postDelayed(fadeTask, 1000);
				return true;
			}
		} else if (action == MotionEvent.ACTION_MOVE) {
			if (state == STATE_DRAGGING) {
				// A thumb drag occurred. If the user is trying to scroll past
				// the bounds of the
				// list, assume the top/bottom of the list

				// Find list height and displacement

				int listHeight = listView.getHeight();

				// Calculate new position for the thumb and apply it to the
				// list.
				// The Y position of the cursor may be outside the bounds of the
				// list, so special
				// handling is needed

				int newThumbPosition = (int) me.getY() - thumbHeight + 10;

				// Are we above the first item of the list?
				if (newThumbPosition < 0) {
					newThumbPosition = 0;
				}
				// Are we beyond the last item of the list?
				else if (newThumbPosition + thumbHeight > listHeight) {
					newThumbPosition = listHeight - thumbHeight;
				}
				// Is the thumb position the same as what's displayed?
				if (Math.abs(thumbPosition - newThumbPosition) < 2) {
					// Moves under 2 px are consumed without scrolling.
					return true;
				}
				// The thumb's bottom edge tracks 10 px below the finger, kept within 0 to
				// listHeight - thumbHeight.
				thumbPosition = newThumbPosition;

				// Scroll the in proportion to the position of the thumb
				if (sectionsNeedUpdate) {
					// Percentage of the thumb against the maximum position
					// it can have
					float visiblePercentage = ((float) thumbPosition)
							/ (listHeight - thumbHeight);

					// visiblePercentage runs from 0 with the thumb at the top to 1 with it at the
					// bottom.
					int count = listView.getCount();

					// Jump to the correct position in the list based on the
					// percentage, then calculate the section text and
					// whether to display it

					sectionsNeedUpdate = false;

					// Near a section's start, the list snaps to that section's first item. For
					// example, 100 items gives a tolerance of 0.00125.
					float threshold = 1.0f / count / 8.0f;
					int sectionIndex = -1;
					Object[] sections = this.sections;
					// Only more than one section uses the indexer; a single blank section falls
					// through to the proportional jump below.
					if (sections != null && sections.length > 1) {
						final int nSections = sections.length;
						// Sections share the track evenly, e.g. 4 sections at 0.6 gives section 2.
						// A value of 1.0 is clamped to the last section.
						int section = (int) (visiblePercentage * nSections);
						if (section >= nSections) {
							section = nSections - 1;
						}
						final int sectionPos = sectionIndexer
								.getPositionForSection(section);
						int nextSectionPos;
						int nextSection = section + 1;
						if (section < nSections - 1) {
							nextSectionPos = sectionIndexer
									.getPositionForSection(section + 1);
						} else {
							// The last section runs to the end of the list.
							nextSectionPos = count;
						}
						int prevSection = section;
						int prevSectionPos = sectionPos;
						sectionIndex = section;
						// Equal start positions mean the chosen section has no items.
						if (nextSectionPos == sectionPos) {
							// Empty section: look back for the previous
							// section that has items
							int index = section;
							while (index > 0) {
								index--;
								int prevPos = sectionIndexer
										.getPositionForSection(index);
								if (prevPos != sectionPos) {
									prevSectionPos = prevPos;
									prevSection = index;
									sectionIndex = index;
									break;
								}
								if (index == 0) {
									sectionIndex = 0;
									break;
								}
							}
						}
						// Skip following sections that start at the same
						// position as the next section
						int nextNextSection = nextSection + 1;
						while (nextNextSection < nSections
								&& sectionIndexer
										.getPositionForSection(nextNextSection) == nextSectionPos) {
							nextNextSection++;
							nextSection++;
						}
						float sectionPercentStart = ((float) prevSection)
								/ nSections;
						float sectionPercentEnd = ((float) nextSection)
								/ nSections;
						int targetPos;
						if (prevSection == section
								&& visiblePercentage - sectionPercentStart < threshold) {
							targetPos = prevSectionPos;
						} else {
							// Interpolates between the surrounding section starts. For example, 4
							// sections at 0.6 with starts 40 and 80 gives 40 + 40*0.1/0.25 = 56.
							targetPos = (int) ((nextSectionPos - prevSectionPos)
									* (visiblePercentage - sectionPercentStart)
									/ (sectionPercentEnd - sectionPercentStart))
									+ prevSectionPos;
						}
						// Never goes past the last item.
						int clampedPos = targetPos > (count - 1) ? count - 1 : targetPos;
						// For an ExpandableListView the position is a group index, so it is
						// converted to a flat list position.
						if (listView instanceof ExpandableListView) {
							ExpandableListView elv = (ExpandableListView) listView;
							elv.setSelectionFromTop(
									elv.getFlatListPosition(ExpandableListView
											.getPackedPositionForGroup(clampedPos
													+ headerCount)), 0);
						} else if (listView instanceof ListView) {
							((ListView) listView).setSelectionFromTop(clampedPos
									+ headerCount, 0);
						} else {
							listView.setSelection(clampedPos + headerCount);
						}
					} else {
						// Without sections the jump is proportional, e.g. 0.5 of 200 items goes to
						// item 100.
						int index = (int) (visiblePercentage * count);
						if (listView instanceof ExpandableListView) {
							ExpandableListView elv = (ExpandableListView) listView;
							elv.setSelectionFromTop(
									elv.getFlatListPosition(ExpandableListView
											.getPackedPositionForGroup(index
													+ headerCount)), 0);
						} else if (listView instanceof ListView) {
							((ListView) listView).setSelectionFromTop(index
									+ headerCount, 0);
						} else {
							listView.setSelection(index + headerCount);
						}
					}
					if (sectionIndex >= 0) {
						String text = sections[sectionIndex].toString();
						sectionText = text;
						// A lone space marks the placeholder section and hides the text.
						showSectionText = !(text.length() == 1 && text
								.charAt(0) == ' ')
								&& sectionIndex < sections.length;
					} else {
						showSectionText = false;
					}

				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Utility method to check if a point is over the fast scroller thumb.
	 * 
	 * @param x
	 *            X position of point to check
	 * @param y
	 *            Y position of point to check
	 * @return <code>true</code> if the point is within bounds of the thumb, or
	 *         <code>false</code> if the point is out of bounds.
	 */
	private boolean isOverThumb(float x, float y) {
		// The hit area is the rightmost thumbWidth pixels over the thumb's vertical span, with
		// both edges included.
		if (x > listView.getWidth() - thumbWidth && y >= thumbPosition
				&& y <= thumbPosition + thumbHeight) {
			return true;
		}
		return false;
	}

}
