/*
 * Records one outstanding command call: the command's simple class name, the time it was sent in
 * milliseconds, and the callback waiting for its result. Framework.execute creates one entry per
 * call and keys it by a unique id until requestDone removes it.
 */
package rs.zendenix.icmynet.view.framework.client;

import rs.zendenix.icmynet.view.framework.client.service.ServiceResponse;
import rs.zendenix.icmynet.view.framework.client.service.command.Response;

public class CommandCallEntry <R extends Response>
{
	private String commandName;
	/**
	 * Milliseconds from Duration.currentTimeMillis, so a later reading can be subtracted from it.
	 */
	private double callTime;
	private ServiceResponse<R> serviceResponse;
	
	public CommandCallEntry(String commandName, double callTime,
			ServiceResponse<R> serviceResponse)
	{
		super();
		this.commandName = commandName;
		this.callTime = callTime;
		this.serviceResponse = serviceResponse;
	}
	
	public String getCommandName()
	{
		return commandName;
	}
	
	public void setCommandName(String commandName)
	{
		this.commandName = commandName;
	}
	
	public double getCallTime()
	{
		return callTime;
	}
	
	public void setCallTime(double callTime)
	{
		this.callTime = callTime;
	}
	
	public ServiceResponse<R> getServiceResponse()
	{
		return serviceResponse;
	}
	
	public void setServiceResponse(ServiceResponse<R> serviceResponse)
	{
		this.serviceResponse = serviceResponse;
	}
}
