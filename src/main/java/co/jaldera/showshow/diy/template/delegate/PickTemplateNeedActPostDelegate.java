/*
 * Declares callbacks fired when applying a picked template starts and completes, plus a no-op
 * instance used as the default and after unregistering.
 */
package co.jaldera.showshow.diy.template.delegate;

/**
 * 选择模板时需要Activity的逻辑回调
 * */
public interface PickTemplateNeedActPostDelegate {
	/**
	 * 开始应用特效
	 * */
	void OnStartSetData();
	/**
	 * 应用结束 
	 * */
	void OnCompeleteSetData();
	
	/**
	 * 空实现
	 * */
	public static final PickTemplateNeedActPostDelegate Null=new PickTemplateNeedActPostDelegate() {
		@Override
		public void OnStartSetData() { }
		@Override
		public void OnCompeleteSetData() { }
	};
}
