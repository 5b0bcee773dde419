/*
 * Text field that takes a file dropped onto it and shows that file's path. Each constructor calls
 * addDragFileSupport after the DText setup, registering a drop target that accepts only file
 * transfers.
 */
package cn.com.talvonia.swtui.widgets;

import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;

public class DPathText extends DText {
	 	
	public DPathText(Composite parent) {
		super(parent);
		addDragFileSupport();
	}

	public DPathText(Composite parent, int style) {
		super(parent, style);
		addDragFileSupport();
	}

	public DPathText(Composite parent, Rectangle rectangle) {
		super(parent, rectangle);
		addDragFileSupport();
	}
	protected void addDragFileSupport() {
		DropTarget dropTarget = new DropTarget(this, DND.DROP_NONE);
		Transfer[] transfer = new Transfer[] {  FileTransfer.getInstance() };
		dropTarget.setTransfer(transfer);
        dropTarget.addDropListener(new DropTargetAdapter(){
			public void drop(DropTargetEvent dte) {
                // FileTransfer delivers the dropped files as a String array of paths. Only the
                // first path is written to the field and the rest are ignored, while a null or
                // empty array leaves the text unchanged.
                String[] filepaths = (String[]) dte.data;
                if(filepaths != null && filepaths.length!=0){
                	DPathText.this.setText(filepaths[0]);
                }		
            }
        });
	}
}
