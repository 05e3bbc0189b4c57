package garrotro.fastsmsset.comm;

public class NetWork
{
	private String providerName;

	private String providerCode;

	public NetWork(String n, String t)
	{
		providerName = n;
		providerCode = t;
	}

	public String getProviderName()
	{
		return providerName;
	}

	public String getNetWorkType()
	{
		return providerCode;
	}

	public void setProviderName(String n)
	{
		providerName = n;
	}

	public void setNetWorkType(String t)
	{
		providerCode = t;
	}
	
	public String toDisplayString()
	{
		String s = providerCode+","+providerName;
		return s;
	}

}
