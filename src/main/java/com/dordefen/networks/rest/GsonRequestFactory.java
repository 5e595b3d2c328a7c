/*
 * Builds Volley requests whose JSON responses Gson decodes into a BaseResponseData envelope around
 * a chosen model type. Callers pass a request path and the model's Class. createRequest serves
 * responses whose body holds one object, and createListRequest serves those whose body holds a
 * list of that model. Each method walks an if-else chain that compares the Class by identity and
 * wraps the matching model in a TypeToken, so the full generic envelope type reaches Gson at
 * runtime. A Class with no branch yields null, so a new model type needs its own branch before
 * either method can serve it.
 */
package com.dordefen.networks.rest;

import android.content.Context;

import com.dordefen.configs.model.ActionTag;
import com.dordefen.configs.model.Article;
import com.dordefen.configs.model.ArticleReturnData;
import com.dordefen.configs.model.ArticleSubject;
import com.dordefen.configs.model.ArticleSubjectReturnData;
import com.dordefen.configs.model.AttentionSubject;
import com.dordefen.configs.model.AuditReturnData;
import com.dordefen.configs.model.AuthorReturnData;
import com.dordefen.configs.model.CartoonReturnData;
import com.dordefen.configs.model.ChapterList;
import com.dordefen.configs.model.Characters;
import com.dordefen.configs.model.ClassifyList;
import com.dordefen.configs.model.ComicReturnData;
import com.dordefen.configs.model.Comment;
import com.dordefen.configs.model.ConcernedAuthor;
import com.dordefen.configs.model.CommentReturnData;
import com.dordefen.configs.model.ContributeData;
import com.dordefen.configs.model.DailyTask;
import com.dordefen.configs.model.DusciverReturnData;
import com.dordefen.configs.model.FavoriteModel;
import com.dordefen.configs.model.LuckyResult;
import com.dordefen.configs.model.MemberData;
import com.dordefen.configs.model.MixVoice;
import com.dordefen.configs.model.Msg;
import com.dordefen.configs.model.MsgReturn;
import com.dordefen.configs.model.MsgWarn;
import com.dordefen.configs.model.NewComic;
import com.dordefen.configs.model.NewDiscoveryModel;
import com.dordefen.configs.model.NewUserModel;
import com.dordefen.configs.model.NewsReturn;
import com.dordefen.configs.model.OrderResult;
import com.dordefen.configs.model.OssCfg;
import com.dordefen.configs.model.OwnCollectReturnData;
import com.dordefen.configs.model.Photo;
import com.dordefen.configs.model.RankCatalogData;
import com.dordefen.configs.model.RechargeResult;
import com.dordefen.configs.model.RecommendDeserializer;
import com.dordefen.configs.model.RecommendMore;
import com.dordefen.configs.model.RelateRecord;
import com.dordefen.configs.model.Reminders;
import com.dordefen.configs.model.RewardRecord;
import com.dordefen.configs.model.SearchCell;
import com.dordefen.configs.model.SectionCell;
import com.dordefen.configs.model.SeriesInfoReturnData;
import com.dordefen.configs.model.ShufflingVoice;
import com.dordefen.configs.model.SimpleComic;
import com.dordefen.configs.model.SpecialList;
import com.dordefen.configs.model.SpecificReturnData;
import com.dordefen.configs.model.Splash;
import com.dordefen.configs.model.TagRaturnData;
import com.dordefen.configs.model.TopicDetail;
import com.dordefen.configs.model.TopicsReturnData;
import com.dordefen.configs.model.UpdateApkInfo;
import com.dordefen.configs.model.User;
import com.dordefen.configs.model.Voice;
import com.dordefen.configs.model.VoiceDetailReturnData;
import com.dordefen.configs.model.OwnExtract;
import com.dordefen.configs.model.OwnGetBenefit;
import com.dordefen.configs.model.RecreationReturnData;
import com.dordefen.configs.model.SearchCategoryReturnData;
import com.dordefen.configs.model.VideoUri;
import com.dordefen.networks.BaseResponseData;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Only static factory methods are declared and there is no mutable state, so calls from different
 * callers do not affect each other.
 */
public class GsonRequestFactory {
    private static final boolean debug = false;

    /**
     * 获取 http request, 返回数据为body
     */
    public static GsonVolleyRequestObject createRequest(Context context, String path, Class clazz) {
        // Stays null unless a branch below matches. A null clazz, or a type absent from this chain
        // such as Photo.class (known only to the list method), falls through and is returned as
        // null, so callers must check the result.
        GsonVolleyRequestObject request = null;
        // The test uses Class identity, not instanceof or isAssignableFrom, so only the exact
        // class matches: a subclass of CartoonReturnData would find no branch. Each class appears
        // once in this chain, so the order of the branches never changes which one is taken.
        if (clazz == CartoonReturnData.class) {
            // The empty braces create an anonymous TypeToken subclass. Gson reads its generic
            // superclass to recover BaseResponseData<CartoonReturnData>, which plain
            // CartoonReturnData.class cannot carry after erasure.
            request = new GsonVolleyRequestObject<CartoonReturnData>(context, path, new TypeToken<BaseResponseData<CartoonReturnData>>() {
            });
        } else if (clazz == LuckyResult.class) {
            // Branches differ only in the type argument. A new model needs one such pair with the
            // same class in the == test and in both type arguments, because a mismatch would pass
            // the test yet decode to the wrong type.
            request = new GsonVolleyRequestObject<LuckyResult>(context, path, new TypeToken<BaseResponseData<LuckyResult>>() {
            });
        } else if (clazz == RechargeResult.class) {
            request = new GsonVolleyRequestObject<RechargeResult>(context, path, new TypeToken<BaseResponseData<RechargeResult>>() {
            });
        } else if (clazz == OrderResult.class) {
            request = new GsonVolleyRequestObject<OrderResult>(context, path, new TypeToken<BaseResponseData<OrderResult>>() {
            });
        } else if (clazz == NewsReturn.class) {
            request = new GsonVolleyRequestObject<NewsReturn>(context, path, new TypeToken<BaseResponseData<NewsReturn>>() {
            });
        } else if (clazz == NewDiscoveryModel.class) {
            request = new GsonVolleyRequestObject<NewDiscoveryModel>(context, path, new TypeToken<BaseResponseData<NewDiscoveryModel>>() {
            });
        } else if (clazz == String.class) {
            // The body is decoded straight to a String, so this branch fits envelopes whose body
            // is a plain JSON value rather than an object.
            request = new GsonVolleyRequestObject<String>(context, path, new TypeToken<BaseResponseData<String>>() {
            });
        } else if (clazz == Reminders.class) {
            request = new GsonVolleyRequestObject<Reminders>(context, path, new TypeToken<BaseResponseData<Reminders>>() {
            });
        } else if (clazz == MixVoice.class) {
            request = new GsonVolleyRequestObject<MixVoice>(context, path, new TypeToken<BaseResponseData<MixVoice>>() {
            });
        } else if (clazz == ShufflingVoice.class) {
            request = new GsonVolleyRequestObject<ShufflingVoice>(context, path, new TypeToken<BaseResponseData<ShufflingVoice>>() {
            });
        } else if (clazz == VoiceDetailReturnData.class) {
            request = new GsonVolleyRequestObject<VoiceDetailReturnData>(context, path, new TypeToken<BaseResponseData<VoiceDetailReturnData>>() {
            });
        } else if (clazz == DailyTask.class) {
            request = new GsonVolleyRequestObject<DailyTask>(context, path, new TypeToken<BaseResponseData<DailyTask>>() {
            });
        } else if (clazz == Integer.class) {
            // A JSON null body leaves the Integer null, so unboxing it to int on the caller's side
            // would throw a NullPointerException.
            request = new GsonVolleyRequestObject<Integer>(context, path, new TypeToken<BaseResponseData<Integer>>() {
            });
        } else if (clazz == Splash.class) {
            request = new GsonVolleyRequestObject<Splash>(context, path, new TypeToken<BaseResponseData<Splash>>() {
            });
        } else if (clazz == ComicReturnData.class) {
            request = new GsonVolleyRequestObject<ComicReturnData>(context, path, new TypeToken<BaseResponseData<ComicReturnData>>() {
            });
        } else if (clazz == SpecificReturnData.class) {
            request = new GsonVolleyRequestObject<SpecificReturnData>(context, path, new TypeToken<BaseResponseData<SpecificReturnData>>() {
            });
        } else if (clazz == TagRaturnData.class) {
            request = new GsonVolleyRequestObject<TagRaturnData>(context, path, new TypeToken<BaseResponseData<TagRaturnData>>() {
            });
        } else if (clazz == RecommendMore.class) {
            request = new GsonVolleyRequestObject<RecommendMore>(context, path, new TypeToken<BaseResponseData<RecommendMore>>() {
            });

        } else if (clazz == AuditReturnData.class) {
            request = new GsonVolleyRequestObject<AuditReturnData>(context, path, new TypeToken<BaseResponseData<AuditReturnData>>() {
            });
        } else if (clazz == ContributeData.class) {
            request = new GsonVolleyRequestObject<ContributeData>(context, path, new TypeToken<BaseResponseData<ContributeData>>() {
            });
        } else if (clazz == MemberData.class) {
            request = new GsonVolleyRequestObject<MemberData>(context, path, new TypeToken<BaseResponseData<MemberData>>() {
            });
        } else if (clazz == TopicDetail.class) {
            request = new GsonVolleyRequestObject<TopicDetail>(context, path, new TypeToken<BaseResponseData<TopicDetail>>() {
            });
        } else if (clazz == TopicsReturnData.class) {
            request = new GsonVolleyRequestObject<TopicsReturnData>(context, path, new TypeToken<BaseResponseData<TopicsReturnData>>() {
            });
        } else if (clazz == OssCfg.class) {
            request = new GsonVolleyRequestObject<OssCfg>(context, path, new TypeToken<BaseResponseData<OssCfg>>() {
            });
        } else if (User.class == clazz) {
            // The operands are written the other way round here, but the test behaves exactly like
            // the others, since == on Class references is symmetric.
            request = new GsonVolleyRequestObject<User>(context, path, new TypeToken<BaseResponseData<User>>() {
            });
        } else if (clazz == Comment.class) {
            request = new GsonVolleyRequestObject<Comment>(context, path, new TypeToken<BaseResponseData<Comment>>() {
            });
        } else if (clazz == DusciverReturnData.class) {
            // The only branch that hands the constructor an extra argument, a
            // RecommendDeserializer, and that returns an anonymous subclass instead of the plain
            // request class.
            request = new GsonVolleyRequestObject<DusciverReturnData>(context, path, new TypeToken<BaseResponseData<DusciverReturnData>>() {
            }, new RecommendDeserializer()) {
                // Overridden only in this branch. The base class defines its own return value and
                // how it is used, so any change to that contract must be checked against this
                // branch.
                @Override
                protected Class getAdapterType() {
                    // Returns the class literal rather than the clazz parameter, so this subclass
                    // answers the same however it was reached.
                    return DusciverReturnData.class;
                }

            };
        } else if (clazz == ArticleReturnData.class) {
            request = new GsonVolleyRequestObject<ArticleReturnData>(context, path, new TypeToken<BaseResponseData<ArticleReturnData>>() {
            });
        } else if (clazz == AuthorReturnData.class) {
            request = new GsonVolleyRequestObject<AuthorReturnData>(context, path, new TypeToken<BaseResponseData<AuthorReturnData>>() {
            });
        } else if (clazz == CommentReturnData.class) {
            request = new GsonVolleyRequestObject<CommentReturnData>(context, path, new TypeToken<BaseResponseData<CommentReturnData>>() {
            });
        } else if (clazz == ActionTag.class) {
            request = new GsonVolleyRequestObject<ActionTag>(context, path, new TypeToken<BaseResponseData<ActionTag>>() {
            });
        } else if (clazz == OwnCollectReturnData.class) {
            request = new GsonVolleyRequestObject<OwnCollectReturnData>(context, path, new TypeToken<BaseResponseData<OwnCollectReturnData>>() {
            });
        } else if (clazz == ArticleSubjectReturnData.class) {
            request = new GsonVolleyRequestObject<ArticleSubjectReturnData>(context, path, new TypeToken<BaseResponseData<ArticleSubjectReturnData>>() {
            });
        } else if (clazz == SeriesInfoReturnData.class) {
            request = new GsonVolleyRequestObject<SeriesInfoReturnData>(context, path, new TypeToken<BaseResponseData<SeriesInfoReturnData>>() {
            });
        } else if (clazz == UpdateApkInfo.class) {
            request = new GsonVolleyRequestObject<UpdateApkInfo>(context, path, new TypeToken<BaseResponseData<UpdateApkInfo>>() {
            });
        } else if (clazz == Object.class) {
            // With Object as the target, Gson builds generic maps, lists, strings, numbers and
            // booleans from the body, with numbers coming back as Double. This fits callers that
            // ignore the body or read it loosely.
            request = new GsonVolleyRequestObject<Object>(context, path, new TypeToken<BaseResponseData<Object>>() {
            });
        } else if (clazz == VideoUri.class) {
            request = new GsonVolleyRequestObject<VideoUri>(context, path, new TypeToken<BaseResponseData<VideoUri>>() {
            });
        } else if (clazz == RecreationReturnData.class) {
            request = new GsonVolleyRequestObject<RecreationReturnData>(context, path, new TypeToken<BaseResponseData<RecreationReturnData>>() {
            });
        } else if (clazz == SearchCategoryReturnData.class) {
            // Last branch. There is no default or exception, so an unmatched type leaves request
            // null.
            request = new GsonVolleyRequestObject<SearchCategoryReturnData>(context, path, new TypeToken<BaseResponseData<SearchCategoryReturnData>>() {
            });
        }

        // Returned as a raw type, so the compiler cannot check that the caller's expected model
        // matches the clazz it passed. A mismatch shows up only at runtime, as a cast or parse
        // error.
        return request;
    }

    /**
     * 获取 List request, 返回数据存在body里
     */
    public static GsonVolleyRequestList createListRequest(Context context, String path, Class clazz) {
        // Same identity-based dispatch as createRequest, but each token wraps a List of the model,
        // so the envelope's body must be a JSON array. Null comes back for a null clazz or for an
        // unlisted type such as Splash.class.
        GsonVolleyRequestList request = null;
        // Example: createListRequest(ctx, path, Comment.class) takes this branch with type
        // BaseResponseData<List<Comment>>, while createRequest(ctx, path, Comment.class) decodes a
        // single Comment. Gson rejects an array where it expects an object and the reverse, so
        // each path must go to the method that matches its body.
        if (clazz == Comment.class) {
            // Gson builds its default List implementation for the body, and element order follows
            // the JSON array.
            request = new GsonVolleyRequestList<Comment>(context, path, new TypeToken<BaseResponseData<List<Comment>>>() {
            });
        } else if (clazz == SectionCell.class) {
            request = new GsonVolleyRequestList<SectionCell>(context, path, new TypeToken<BaseResponseData<List<SectionCell>>>() {
            });
        } else if (clazz == SimpleComic.class) {
            request = new GsonVolleyRequestList<SimpleComic>(context, path, new TypeToken<BaseResponseData<List<SimpleComic>>>() {
            });
        } else if (clazz == NewUserModel.class) {
            request = new GsonVolleyRequestList<NewUserModel>(context, path, new TypeToken<BaseResponseData<List<NewUserModel>>>() {
            });
        } else if (clazz == NewComic.class) {
            request = new GsonVolleyRequestList<NewComic>(context, path, new TypeToken<BaseResponseData<List<NewComic>>>() {
            });
        } else if (clazz == SearchCell.class) {
            request = new GsonVolleyRequestList<SearchCell>(context, path, new TypeToken<BaseResponseData<List<SearchCell>>>() {
            });
        } else if (clazz == MsgWarn.class) {
            request = new GsonVolleyRequestList<MsgWarn>(context, path, new TypeToken<BaseResponseData<List<MsgWarn>>>() {
            });
        } else if (clazz == Characters.class) {
            request = new GsonVolleyRequestList<Characters>(context, path, new TypeToken<BaseResponseData<List<Characters>>>() {
            });
        } else if (clazz == FavoriteModel.class) {
            request = new GsonVolleyRequestList<FavoriteModel>(context, path, new TypeToken<BaseResponseData<List<FavoriteModel>>>() {
            });
        } else if (clazz == Msg.class) {
            request = new GsonVolleyRequestList<Msg>(context, path, new TypeToken<BaseResponseData<List<Msg>>>() {
            });
        } else if (clazz == MixVoice.class) {
            // MixVoice is one of four types, along with Comment, TopicDetail and Object, that both
            // methods accept. The two chains are separate, so changing one type's handling in one
            // method leaves the other as it was.
            request = new GsonVolleyRequestList<MixVoice>(context, path, new TypeToken<BaseResponseData<List<MixVoice>>>() {
            });
        } else if (clazz == Photo.class) {
            request = new GsonVolleyRequestList<Photo>(context, path, new TypeToken<BaseResponseData<List<Photo>>>() {
            });
        } else if (clazz == Voice.class) {
            request = new GsonVolleyRequestList<Voice>(context, path, new TypeToken<BaseResponseData<List<Voice>>>() {
            });
        } else if (clazz == MsgReturn.class) {
            request = new GsonVolleyRequestList<MsgReturn>(context, path, new TypeToken<BaseResponseData<List<MsgReturn>>>() {
            });
        } else if (clazz == RelateRecord.class) {
            request = new GsonVolleyRequestList<RelateRecord>(context, path, new TypeToken<BaseResponseData<List<RelateRecord>>>() {
            });
        } else if (clazz == RewardRecord.class) {
            request = new GsonVolleyRequestList<RewardRecord>(context, path, new TypeToken<BaseResponseData<List<RewardRecord>>>() {
            });
        } else if (clazz == Object.class) {
            // A List<Object> body becomes a list of Gson's generic values (maps, lists, strings,
            // Doubles, booleans), for arrays whose elements have no model class here.
            request = new GsonVolleyRequestList<Object>(context, path, new TypeToken<BaseResponseData<List<Object>>>() {
            });
        } else if (clazz == TopicDetail.class) {
            request = new GsonVolleyRequestList<TopicDetail>(context, path, new TypeToken<BaseResponseData<List<TopicDetail>>>() {
            });
        } else if (clazz == Article.class) {
            request = new GsonVolleyRequestList<Article>(context, path, new TypeToken<BaseResponseData<List<Article>>>() {
            });
        } else if (clazz == ArticleSubject.class) {
            request = new GsonVolleyRequestList<ArticleSubject>(context, path, new TypeToken<BaseResponseData<List<ArticleSubject>>>() {
            });
        } else if (clazz == AttentionSubject.class) {
            request = new GsonVolleyRequestList<AttentionSubject>(context, path, new TypeToken<BaseResponseData<List<AttentionSubject>>>() {
            });
        } else if (clazz == SpecialList.class) {
            request = new GsonVolleyRequestList<SpecialList>(context, path, new TypeToken<BaseResponseData<List<SpecialList>>>() {
            });
        } else if (clazz == RankCatalogData.class) {
            request = new GsonVolleyRequestList<RankCatalogData>(context, path, new TypeToken<BaseResponseData<List<RankCatalogData>>>() {
            });
        } else if (clazz == ClassifyList.class) {
            request = new GsonVolleyRequestList<ClassifyList>(context, path, new TypeToken<BaseResponseData<List<ClassifyList>>>() {
            });
        } else if (clazz == ChapterList.class) {
            request = new GsonVolleyRequestList<ChapterList>(context, path, new TypeToken<BaseResponseData<List<ChapterList>>>() {
            });
        } else if (clazz == ConcernedAuthor.class) {
            request = new GsonVolleyRequestList<ConcernedAuthor>(context, path, new TypeToken<BaseResponseData<List<ConcernedAuthor>>>() {
            });
        } else if (clazz == OwnExtract.class) {
            request = new GsonVolleyRequestList<OwnExtract>(context, path, new TypeToken<BaseResponseData<List<OwnExtract>>>() {
            });
        } else if (clazz == OwnGetBenefit.class) {
            // Last list branch, so any type not matched above leaves request null.
            request = new GsonVolleyRequestList<OwnGetBenefit>(context, path, new TypeToken<BaseResponseData<List<OwnGetBenefit>>>() {
            });
        }


        // Returned raw like createRequest's result, so the element type the caller assumes is not
        // checked until the elements are read and cast.
        return request;
    }

}
