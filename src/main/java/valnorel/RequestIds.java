/*
 * Holds -1 as the id for requests without a tracked reply; BillingRequest registers only ids of 0
 * or more.
 */
package valnorel;

public class RequestIds
{
  /**
   * Not final, so code that changes it also changes which ids count as untracked.
   */
  public static long defaultRequestId = -1L;
}
