package co.jaldera.showshow.util.pageIndicator;

/**
 * Posted after a {@link UnderlinePageIndicatorEx} gets a new view pager;
 * restarts the indicator's fade runnable when fading is enabled.
 */
final class IndicatorRedrawTask implements Runnable{

	
	final UnderlinePageIndicatorEx owner;
	
	IndicatorRedrawTask(UnderlinePageIndicatorEx owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void run() {
		// Posts owner.o back onto the message queue instead of running it inline.
		if(owner.b)
		{
			owner.post(owner.o);
		}
		
	}

}
