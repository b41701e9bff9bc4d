/*
 * Parcelable creator that rebuilds an Article from a parcel and allocates Article arrays; the
 * Object-typed interface methods just forward to these typed helpers.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.selrizo.rss.Article;

public final class ArticleCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel source) {
		return newArticle(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newArticleArray(size);
	}

	public Article newArticle(Parcel in) {
		return new Article(in);
	}

	public Article[] newArticleArray(int size) {
		return new Article[size];
	}
}
