/*
 * Discards the URL; it is the instance behind MyInformationListener.NO_OP.
 */
package co.jaldera.showshow.social;

final class NoOpMyInformationListener implements MyInformationListener {
    
    @Override
    public void onFinishFetchMyInformation(String url) {

    }

}
