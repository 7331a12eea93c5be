package IxriRia;

public class AsciiFunction extends FunctionBase
{
	public AsciiFunction()
	{
		super("ASCII",4,1,1);
	}

    @Override
    public Object call(ExecutionContext context, Object[] argv) throws Exception
    {
	    this.validateArgs(argv);
        
	    if (this.isNullArg(argv[0]))
	    {
	    	return null;
	    }
	    else
	    {
	    	String string = TypeConverter.toText(argv[0],"\u0000");
	    	
	    	if (string.length() > 0)
	    	{
	    		return (int)string.charAt(0);
	    	}
	    	else
	    	{
	    		return 0;
	    	}
	    }
    }
}
