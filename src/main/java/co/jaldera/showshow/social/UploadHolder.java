/*
 * Only holds a reference to a PublishUploadListener; it has no behavior.
 */
package co.jaldera.showshow.social;

final class UploadHolder {
	final PublishUploadListener owner;
	
	UploadHolder(PublishUploadListener listener){
		this.owner=listener;
	}
}
