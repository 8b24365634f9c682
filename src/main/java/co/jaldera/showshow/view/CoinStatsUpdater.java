/*
 * Runnable that writes one snapshot of coin figures into a UserStatsDialog. After onCoinStatsReady
 * it sets the coin total, daily gain and coin rank as plain numbers. It then sets the daily cost
 * and its rank, using a fixed placeholder text for any of those values that is zero or below.
 */
package co.jaldera.showshow.view;

final class CoinStatsUpdater implements Runnable {
    final UserStatsDialog panel;
    private final int coin;
    private final int dayGet;
    private final int coinRank;
    private final int dayCost;
    private final int dayCostRank;

    CoinStatsUpdater(UserStatsDialog panel, int coin, int dayGet, int coinRank, int dayCost, int dayCostRank) {
        this.panel = panel;
        this.coin = coin;
        this.dayGet = dayGet;
        this.coinRank = coinRank;
        this.dayCost = dayCost;
        this.dayCostRank = dayCostRank;
    }

    @Override
    public final void run() {
        panel.onCoinStatsReady();
        panel.coinView.setText(new StringBuilder(String.valueOf(this.coin)).toString());
        panel.dayGetView.setText(new StringBuilder(String.valueOf(this.dayGet)).toString());
        // The coin rank is written unfiltered, so 0 or a negative rank appears as a number here,
        // unlike dayCostRank below.
        panel.coinRankView.setText(new StringBuilder(String.valueOf(this.coinRank)).toString());
        String day = new StringBuilder(String.valueOf(this.dayCost)).toString();
        String totalrank = new StringBuilder(String.valueOf(this.dayCostRank)).toString();
        // Here the value itself is also replaced, so a dayCost of 0 shows the placeholder rather
        // than "0".
        if (dayCost <= 0){
        	day = "暂无";
        }
        if (dayCostRank <= 0){
        	totalrank = "暂无";
        }
        panel.dayCostView.setText(day);
        panel.dayCostRankView.setText(totalrank);
    }
}
