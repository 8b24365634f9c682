/*
 * Only holds a reference to a PublishPostTask; it has no behavior.
 */
package co.jaldera.showshow.social;

final class PublishHolder {
	final PublishPostTask owner;
	
	PublishHolder(PublishPostTask task){
		this.owner = task;
	}
}
