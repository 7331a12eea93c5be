/*
 * Calls a remote feed through a URL connection and parses the UTF-8 response line by line with a
 * FeedReader, turning an error code that the reader reports into a TaskException. When the
 * context's feed settings for the URL name POST or PUT, the input record is written as the request
 * body before the response is read. The connection and reader fields are replaced on each call and
 * shared between execute and writeRequestBody.
 */
package IxriRia;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class RemoteFeedCaller implements ExecutableTask
{
	public RemoteFeedCaller(String baseUrl) 
	{
		baseUrl_ = baseUrl;
	}
	
	/**
	 * Must run before the response stream is opened, since it enables output and sends the body;
	 * the writer is closed once the body is written.
	 */
	private void writeRequestBody( Record inputRecord ) throws Exception
  {
  	this.connection.setDoOutput( true );
  	try ( OutputStreamWriter writer = new OutputStreamWriter(	this.connection.getOutputStream(), "UTF-8" ) )
  	{
  		writer.write( FeedUtil.toRequestBody(inputRecord) );
  	}
  }
	
	@Override
	public void execute( ScriptContext context, boolean isOptional ) throws TaskException 
	{
		String feedFullName = "";
		
		feedFullName = baseUrl_ + feedSuffix_;
		try 
		{			
			// With no settings, or with a method other than POST or PUT, the request keeps
			// HttpURLConnection's default GET and sends no body.
			FeedSettings fs = context.feedSettings.get(FeedUtil.toFeedKey(feedFullName));
			
			this.connection = new URL(feedFullName).openConnection();
			this.feedReader_ = new FeedReader(context);	
			
			Record inputRecord = context.getInput();
			
			if(fs != null && fs.method != null && ("POST".equals(fs.method) || "PUT".equals(fs.method)) ) 
	  	{
	  		((HttpURLConnection) connection).setRequestMethod(fs.method);
	  		//输入加载请求(PUT/POST)单记录
	  		writeRequestBody( inputRecord );
	  	}
			BufferedReader reader = new BufferedReader( new InputStreamReader(this.connection.getInputStream(), "UTF-8") );
			
			String strLine = "";
			
			try ( reader )
			{
				while ( (strLine = reader.readLine()) != null ) 
				{
					feedReader_.parseLine(strLine);	
				}
			}
			
			// Feed errors are checked only after the whole response has been parsed.
			if ( feedReader_.getErrorCode() != null ) {
				throw new TaskException( feedReader_.getErrorCode(), feedReader_.getErrorMessage() );
			}
		} 
		catch ( TaskException cause )
		{
			// TaskExceptions pass through unchanged, so an error code from the feed itself
			// survives instead of being wrapped.
			throw cause;
		}
		catch ( FeedException cause )
		{
			// Every other failure becomes rsb:remote_feed_call with the URL and cause message.
			throw new TaskException("rsb:remote_feed_call", "Failed to get the feed '" + feedFullName + "' because of the following error. " + cause.getMessage() );
		} 
		catch ( Exception cause )
		{
			throw new TaskException("rsb:remote_feed_call", "Failed to get the feed '" + feedFullName + "' because of the following error. " + cause.getMessage() );
		} 
	}
	
	private String baseUrl_ = "";
	private String feedSuffix_ = "";
	private FeedReader feedReader_ = null;
  private URLConnection  connection = null;
}
