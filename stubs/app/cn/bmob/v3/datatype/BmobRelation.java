// Stand-in for the backend SDK's BmobRelation: an empty relation (BmobRole's roles and users),
// serialised as an empty object.
package cn.bmob.v3.datatype;

public class BmobRelation
{
}
