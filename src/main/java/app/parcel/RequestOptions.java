/*
 * Mutable holder of request settings with fixed defaults; the copy constructor copies every field,
 * so a copy shares the same callback object as its source.
 */
package app.parcel;

public final class RequestOptions
{
	public boolean enabled = false;
	public int index = -1;
	public int count = 0;
	public boolean dismissed = false;
	public int mode = 1;
	
	public D3.b_2 callback;
	public boolean active = false;
	
	public RequestOptions()
	{
	}
	public RequestOptions(RequestOptions other)
	{
		this.enabled = other.enabled;
		this.index = other.index;
		this.count = other.count;
		this.dismissed = other.dismissed;
		this.mode = other.mode;
		this.callback = other.callback;
		this.active = other.active;
	}
}
