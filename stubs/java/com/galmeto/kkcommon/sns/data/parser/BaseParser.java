// Stand-in for the KK live SDK's BaseParser: a parsed API answer.
package com.galmeto.kkcommon.sns.data.parser;

public class BaseParser {
}
