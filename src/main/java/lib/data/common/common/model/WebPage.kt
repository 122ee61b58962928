package lib.data.common.common.model

/**
 * Holder for WebActivity's page detail: WebActivity.setInstance keeps one while the page is open
 * and finish() drops it. No member of it is read in the app.
 */
class WebPage {
    /**
     * Empty class with no members.
     */
    class Detail
}
