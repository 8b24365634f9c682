/*
 * Runs on a background thread started by RelationFetcher: it announces the page being fetched,
 * picks the request's resource kind and sends a DownloadUsersRequest whose reply goes to
 * RelationFetchCallback.
 */
package co.jaldera.showshow.fetch;

import co.jaldera.showshow.category2.DownloadUsersRequest;
import co.jaldera.showshow.category2.ResourceType;

final class RelationFetchTask implements Runnable {
	final RelationFetcher owner;

	RelationFetchTask(RelationFetcher owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.delegate.onStartFetchDownloadRelationData(owner.page);

		// Codes other than 11, 14 and 15 keep this WallPaper default.
		ResourceType type = ResourceType.WallPaper;
		
		// maps the numeric resource type code to the request's resource kind
		if (owner.resourceType == 11)
			type = ResourceType.WallPaper;
		else if (owner.resourceType == 14)
			type = ResourceType.Unlocker;
		else if (owner.resourceType == 15)
			type = ResourceType.Materail;

		DownloadUsersRequest.create(owner.resourceId, type, owner.page).build(new RelationFetchCallback(this));

	}
}
