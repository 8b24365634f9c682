/*
 * Two thread kinds; compareThread puts System ahead of User.
 */
package co.jaldera.showshow.model.profile;

public enum ThreadType 
{
	System, 
	User
}
