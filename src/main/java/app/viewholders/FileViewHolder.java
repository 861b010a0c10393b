/*
 * Fills an attachment row from a local File. bind searches the file's name for known substrings to
 * pick an icon and an extension label, and tags the icon with that name; no image is loaded.
 */
package app.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import pk.valletia.gov.econnect.R;

public class FileViewHolder extends BaseViewHolder {
    public TextView attachmentText;
    public ImageView attachmentIcon;
    public File file;

    public FileViewHolder(Context context, View itemView)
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
        // Other object types leave the row unchanged.
        if (object instanceof File)
        {
            this.file = (File)object;
            // getName returns the last path segment only, so folder names never affect the match.
            String fileName = this.file.getName();
            ImageView imageView = this.attachmentIcon;
            TextView textView = this.attachmentText;
            // Substring matches anywhere in the name, tried in order: .doc, pdf, images, gif, then
            // the ".txt" fallback; "document.pdf" shows as .pdf.
            if (!fileName.contains(".doc") && !fileName.contains(".docx"))
            {
                // "pdf" has no dot, so "pdfnotes.txt" also shows as .pdf.
                if (fileName.contains("pdf"))
                {
                    imageView.setTag(fileName);
                    imageView.setImageResource(R.drawable.ic_pdf_file);
                    textView.setText(".pdf");
                }
                else if (!fileName.contains("jpg") && !fileName.contains("jpeg") && !fileName.contains("png"))
                {
                    // Reached only when no image substring matched, so "a.gif.png" shows as .png,
                    // not .gif.
                    boolean isGif = fileName.contains("gif");
                    imageView.setTag(fileName);
                    if (isGif)
                    {
                        imageView.setImageResource(R.drawable.ic_image_file);
                        textView.setText(".gif");
                    }
                    else
                    {
                        // Anything unmatched, such as "data.csv", falls back to the generic icon
                        // and .txt.
                        imageView.setImageResource(R.drawable.ic_file_new);
                        textView.setText(".txt");
                    }
                }
                else
                {
                    imageView.setTag(fileName);
                    imageView.setImageResource(R.drawable.ic_image_file);
                    textView.setText(".png");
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
