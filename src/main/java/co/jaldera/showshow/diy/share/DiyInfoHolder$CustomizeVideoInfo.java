package co.jaldera.showshow.diy.share;
