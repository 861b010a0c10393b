/*
 * Fills an attachment row from a TaskAttachments. bind searches the file name for known substrings
 * to pick an icon and an extension label, and tags the icon with the name. For images and gifs, it
 * sets a placeholder and then also passes the view and name to AppHelper.displayImage.
 */
package app.viewholders;

import app.helpers.AppHelper;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import pk.valletia.gov.econnect.R;
import pk.valletia.gov.econnect.api.response.taskdetail.TaskAttachments;

public class AttachmentViewHolder extends BaseViewHolder {
    public TextView attachmentText;
    public ImageView attachmentIcon;
    public TaskAttachments attachment;

    public AttachmentViewHolder(Context context, View itemView)
    {
        super(context, itemView);
    }

    @Override
    public void bindViews(View itemView)
    {
        this.attachmentText = itemView.findViewById(R.id.tv_attachment);
        this.attachmentIcon = itemView.findViewById(R.id.iv_attachment);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    /**
     * Overrides the base version, which throws.
     */
    @Override
    public void bindData()
    {
    }

    public void bind(Object object)
    {
        if (object instanceof TaskAttachments)
        {
            this.attachment = (TaskAttachments)object;
            // The name must be non-null, since the first check calls contains on it.
            String fileName = this.attachment.getFileName();
            ImageView imageView = this.attachmentIcon;
            TextView textView = this.attachmentText;
            // Checks run in order on substrings anywhere in the name: doc, pdf, the image kinds,
            // gif, then a .txt fallback. Because "doc" has no dot, "document.pdf" shows as .doc,
            // and so does "report.docx".
            if (!fileName.contains("doc") && !fileName.contains("docx"))
            {
                if (fileName.contains("pdf"))
                {
                    imageView.setTag(fileName);
                    imageView.setImageResource(R.drawable.ic_pdf_file);
                    textView.setText(".pdf");
                }
                else if (!fileName.contains("jpg") && !fileName.contains("jpeg") && !fileName.contains("png"))
                {
                    boolean isGif = fileName.contains("gif");
                    imageView.setTag(fileName);
                    if (isGif)
                    {
                        imageView.setImageResource(R.drawable.ic_image_file);
                        textView.setText(".gif");
                        AppHelper.displayImage(imageView, fileName);
                    }
                    else
                    {
                        // A name that matched nothing, such as "data.csv", gets the generic file
                        // icon and a .txt label.
                        imageView.setImageResource(R.drawable.ic_file_new);
                        textView.setText(".txt");
                    }
                }
                else
                {
                    imageView.setTag(fileName);
                    imageView.setImageResource(R.drawable.ic_image_file);
                    textView.setText(".png");
                    AppHelper.displayImage(imageView, fileName);
                }
            }
            else
            {
                imageView.setTag(fileName);
                imageView.setImageResource(R.drawable.ic_word);
                textView.setText(".doc");
            }
        }
    }
}
