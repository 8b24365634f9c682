package co.jaldera.showshow.spinner;

import co.jaldera.showshow.global.ItemFactory;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

/** Shows the head picture at the given address, with the logged-in user's sex, job and level. */
final class HeadUpdateTask implements Runnable {
	private final ActSpinner spinner;
	private final String headUrl;

	HeadUpdateTask(ActSpinner spinner, String headUrl) {
		this.spinner = spinner;
		this.headUrl = headUrl;
	}

	@Override
	public void run() {
		LDUserInfo user = LDUserInfo.getCurrent();
		if (user != null && user.isLoggedIn()) {
			int sex = user.getSex().equalsIgnoreCase("女") ? 0 : user.getSex().equalsIgnoreCase("男") ? 1 : -1;
			spinner.headView.setUserInfo(ItemFactory.createVip(sex, headUrl,
					user.getProfessionType() == 1 ? user.getProfessionName() : "noProfession", user.getLevel()));
		}
	}
}
