/*
 * Holds a mobile network provider's name and code, both changeable through setters.
 * toDisplayString joins them code first, so code 22201 with name X gives "22201,X".
 */
package garrotro.fastsmsset.comm;

public class NetWork
{
	private String providerName;

	private String providerCode;

	public NetWork(String n, String c)
	{
		providerName = n;
		providerCode = c;
	}

	public String getProviderName()
	{
		return providerName;
	}

	public String getProviderCode()
	{
		return providerCode;
	}

	public void setProviderName(String n)
	{
		providerName = n;
	}

	public void setProviderCode(String c)
	{
		providerCode = c;
	}
	
	public String toDisplayString()
	{
		String s = providerCode+","+providerName;
		return s;
	}

}
