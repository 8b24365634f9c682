/*
 * Outcome callbacks for a start request: asking, network error, failure with a code, or success
 * with the raw response text. NULL ignores every event.
 */
package co.jaldera.showshow.gambling;

public interface OnGamblingStartListener {

	OnGamblingStartListener NULL = 
			new OnGamblingStartListener() {

				@Override
				public void OnGamblingStartSuccess(String dataResponse) {

				}

				@Override
				public void OnGamblingStartFail(int code) {

				}

				@Override
				public void OnGamblingStartAsking() {

				}

				@Override
				public void OnNetError() {

				}
		
	};
	
	void OnGamblingStartAsking();
	
	void OnNetError();
	
	void OnGamblingStartFail(int code);
	
	void OnGamblingStartSuccess(String dataResponse);
}
