/*
 * Runnable that pushes one snapshot of charm figures into a UserStatsDialog's text views. It first
 * calls onCharmStatsReady, then writes the total and daily charm values and their two ranks,
 * showing a fixed placeholder text for any rank of zero or below.
 */
package co.jaldera.showshow.view;

final class CharmStatsUpdater implements Runnable {
    final UserStatsDialog panel;
    private final int charm;
    private final int dayCharm;
    /**
     * Ranks are stored raw, and run decides when one is shown as the placeholder instead of a
     * number.
     */
    private final int charmRank;
    private final int dayCharmRank;

    CharmStatsUpdater(UserStatsDialog panel, int charm, int dayCharm, int charmRank, int dayCharmRank) {
        this.panel = panel;
        this.charm = charm;
        this.dayCharm = dayCharm;
        this.charmRank = charmRank;
        this.dayCharmRank = dayCharmRank;
    }

    @Override
    public final void run() {
        panel.onCharmStatsReady();
        panel.charmView.setText(new StringBuilder(String.valueOf(charm)).toString());
        panel.dayCharmView.setText(new StringBuilder(String.valueOf(dayCharm)).toString());
        String totalrank = new StringBuilder(String.valueOf(charmRank)).toString();
        String dayrank = new StringBuilder(String.valueOf(dayCharmRank)).toString();
        // A rank of 0 or a negative rank becomes the placeholder: charmRank 0 shows the
        // placeholder, while 3 shows "3". The charm values themselves are never replaced.
        if (charmRank <= 0){
        	totalrank = "暂无";
        }
        if (dayCharmRank <= 0){
        	dayrank = "暂无";
        }
        panel.charmRankView.setText(totalrank);
        panel.dayCharmRankView.setText(dayrank);
    }
}
