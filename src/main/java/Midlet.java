/*
 * Builds a form whose commands create, delete or inspect the file e:/notes.txt through a JSR-75
 * FileConnection, appending each result to the form. Each command opens its own connection, which
 * a finally block closes, and any exception is shown as an error alert.
 */
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

public class Midlet extends MIDlet implements CommandListener{

    Form form = new Form("文件");
	Command newfile = new Command("新建", Command.ITEM, 2);
	Command deletefile = new Command("删除", Command.ITEM, 2);
	Command attribute = new Command("查看", Command.ITEM, 2);
	Command exit = new Command("退出", Command.EXIT, 2);	
    public void startApp() {
    	form.addCommand(newfile);
    	form.addCommand(deletefile);
    	form.addCommand(attribute);
    	form.addCommand(exit);
    	form.append("点击新建，将新建e:/notes.txt，点击删除，将删除e:/notes.txt，点击查看，将查看e:/notes.txt大小和各种属性。\n");
    	Display.getDisplay(this).setCurrent(form);
    	form.setCommandListener(this);
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }
	public void commandAction(Command c, Displayable d) {		
		// Every command, exit included, opens the connection first, so an unavailable drive raises
		// the alert before any branch runs.
		try{
			/**建立FileConnection连接*/
    		FileConnection fc = (FileConnection) Connector.open("file:///e:/notes.txt");
			try{
    		if (c == newfile)   
            {   
				// create() throws an IOException when the file already exists, so a repeated tap
				// shows the alert instead of the success line.
				fc.create();
                form.append("创建e:/notes.txt成功！\n"); 
            }    
			if (c == deletefile)   
            {   
				fc.delete();
				form.append("删除e:/notes.txt成功！\n");
            }
			if (c == attribute)   
            {   
				// fileSize() does not throw for an absent file: throw here, so no attribute lines appear.
				if(!fc.exists())
					throw new IOException("e:/notes.txt不存在");
				form.append("文件大小："+fc.fileSize()+"\n");
				if(fc.canRead())
					form.append("文件可读\n");
				if(fc.canWrite())
					form.append("文件可写\n");
				if(!fc.isHidden())
					form.append("文件不隐藏\n");		 
            }
			}finally{
				// Runs even when a branch throws, so the connection is released before the alert
				// appears.
				fc.close();
			}
		}catch(Exception e){
			Display.getDisplay(this).setCurrent(
					new Alert("错误", e.toString(), null, AlertType.ERROR));
		}
		// Checked outside the try, so exit still happens after a failed open.
		if (c == exit)   
        {   
			this.notifyDestroyed();
        }
}}
